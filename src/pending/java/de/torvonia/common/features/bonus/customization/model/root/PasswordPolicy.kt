/*
 * Holds password rules read from JSON under snake_case keys. Every integer defaults to 0 and both
 * texts default to null when their key is absent. clampedRetryLimit derives a bounded retry count
 * from retryLimit.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.Json
import de.JsonClass

/**
 * Because every parameter has a default, a generated adapter can build an instance from any subset
 * of these keys.
 */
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
    /**
     * A value of 0 is replaced before clamping to the range 1..10. For example, 0 gives 3, -5
     * gives 1, 7 stays 7 and 25 gives 10.
     */
    fun clampedRetryLimit(): Int = (retryLimit
        .takeIf { it != 0 } ?: 3) // Default to 3 retries
        .coerceAtLeast(1) // Ensure at least 1 retry
        .coerceAtMost(10) // Ensure no more than 10 retries
}
