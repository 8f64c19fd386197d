/*
 * JSON model of four integer settings. Each defaults to 0, so a missing key yields 0 rather than
 * an error.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class Heartrate(

    @Json(name = "minHeartrate")
    val minHeartrate: Int = 0,

    @Json(name = "interval")
    val interval: Int = 0,

    @Json(name = "maxTimeGap")
    val maxTimeGap: Int = 0,

    @Json(name = "maxExemptions")
    val maxExemptions: Int = 0
)
