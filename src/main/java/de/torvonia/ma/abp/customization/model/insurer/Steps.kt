/*
 * Minimum step count and interval, each read from a same-named JSON key, defaulting to zero.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Steps(
    @Json(name = "minSteps")
    val minSteps: Int = 0,
    @Json(name = "interval")
    val interval: Int = 0,
)
