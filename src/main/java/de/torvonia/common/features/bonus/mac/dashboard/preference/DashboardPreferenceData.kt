/*
 * Moshi-serializable pair of optional values, acceptedSupportedAndroidMinSDK and acceptedNews,
 * both null when they are absent from the JSON.
 */
package de.torvonia.common.features.bonus.mac.dashboard.preference

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardPreferenceData(
    @Json(name = "acceptedSupportedAndroidMinSDK")
    val acceptedSupportedAndroidMinSDK: Int? = null,
    @Json(name = "acceptedNews")
    val acceptedNews: List<Int>? = null
)
