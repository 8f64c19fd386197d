/*
 * Holds optional details for an epoch value: a nullable "generation" string and a nullable integer
 * "timezoneOffset".
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicEpochValuesDetails(
    @Json(name = "generation")
    val generation: String?,
    @Json(name = "timezoneOffset")
    val timezoneOffset: Int?
)
