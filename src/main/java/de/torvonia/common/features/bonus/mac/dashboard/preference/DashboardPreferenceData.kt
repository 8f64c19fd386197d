package de.torvonia.common.features.bonus.mac.dashboard.preference

import json.Json
import json.JsonClass

/**
 * Both fields are optional, and a key missing from the input becomes null.
 */
@JsonClass(generateAdapter = true)
data class DashboardPreferenceData(
    @Json(name = "acceptedSupportedAndroidMinSDK")
    val acceptedSupportedAndroidMinSDK: Int? = null,
    @Json(name = "acceptedNews")
    val acceptedNews: List<Int>? = null
)
