/*
 * Top-level payload holding an authentication token and a list of data sources, each carrying
 * daily value entries.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyDynamicValuesItem(
    @Json(name = "authenticationToken") val authenticationToken: String?,
    @Json(name = "dataSources") val dataSources: List<DailyDynamicValuesDataSource>?
)
