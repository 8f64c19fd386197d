/*
 * Holds four integer heart-rate settings, each mapped to a JSON key of the same name and
 * defaulting to 0 when absent.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Heartrate(
    @Json(name = "minHeartrate") val minHeartrate: Int = 0,
    @Json(name = "interval") val interval: Int = 0,
    @Json(name = "maxTimeGap") val maxTimeGap: Int = 0,
    @Json(name = "maxExemptions") val maxExemptions: Int = 0
)
