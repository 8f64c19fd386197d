/*
 * Models one JSON data source: a nullable list of ManualValuesData entries plus a nullable integer
 * dataSource code.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManualDailyStepsValuesDataSource(
    @Json(name = "data")
    val data: List<ManualValuesData>?,
    @Json(name = "dataSource")
    val dataSource: Int?
)
