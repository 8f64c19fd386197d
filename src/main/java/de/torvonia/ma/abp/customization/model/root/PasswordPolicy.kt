/*
 * Holds a password policy decoded from JSON, with snake_case keys mapped by @Json and every
 * property defaulted, so a payload may omit any key. Rules arrive as Ints. The digit, lower, upper
 * and special requirements are exposed as Booleans by passing the raw Int through intToBoolean.
 * calculatedRetryLimit normalises the attempt count, so 0 becomes 3, 15 becomes 10 and -2 becomes
 * 1.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.torvonia.ma.abp.core.android.ui.webview.intToBoolean

import kotlin.math.max
import kotlin.math.min

@JsonClass(generateAdapter = true)
data class PasswordPolicy(
        @Json(name = "length_required")
        val lengthRequired: Int = 0,
        @Json(name = "length_optimal")
        val lengthOptimal: Int = 0,
        @Json(name = "retry_limit")
        val retryLimit: Int = 0,
        @Json(name = "digit_required")
        val digitRequiredAsInt: Int = 0,
        @Json(name = "digit_optimal")
        val digitOptimalAsInt: Int = 0,
        @Json(name = "lower_required")
        val lowerRequiredAsInt: Int = 0,
        @Json(name = "lower_optimal")
        val lowerOptimalAsInt: Int = 0,
        @Json(name = "upper_required")
        val upperRequiredAsInt: Int = 0,
        @Json(name = "upper_optimal")
        val upperOptimalAsInt: Int = 0,
        @Json(name = "unique_chars_required")
        val uniqueCharsRequired: Int = 0,
        @Json(name = "unique_chars_optimal")
        val uniqueCharsOptimal: Int = 0,
        @Json(name = "special_required")
        val specialRequiredAsInt: Int = 0,
        @Json(name = "special_optimal")
        val specialOptimalAsInt: Int = 0,
        @Json(name = "password_recommendation_text")
        val passwordRecommendationText: String? = null,
        @Json(name = "conditions")
        val conditions: String? = null
) {
    // 0 means "not set" and falls back to 3; the result is clamped to 1..10
    val calculatedRetryLimit: Int
        get() = min(max(retryLimit.takeUnless { it == 0 } ?: 3, 1), 10)

    /**
     * The AsInt fields are what gets parsed and serialized; these getters derive their value on
     * each read and store nothing.
     */
    val digitRequired: Boolean
        get() = intToBoolean(digitRequiredAsInt)

    val lowerRequired: Boolean
        get() = intToBoolean(lowerRequiredAsInt)

    val upperRequired: Boolean
        get() = intToBoolean(upperRequiredAsInt)

    val specialRequired: Boolean
        get() = intToBoolean(specialRequiredAsInt)
}
