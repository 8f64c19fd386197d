/*
 * Holds one JSON data source: a nullable list of DynamicEpochValuesData entries under "data" and a
 * nullable integer "dataSource".
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicEpochValuesDataSource(
    @Json(name = "data")
    val data: List<DynamicEpochValuesData>?,
    @Json(name = "dataSource")
    val dataSource: Int?
)
