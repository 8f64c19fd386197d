package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// data class representing the data source
// using JsonClass to let moshi generate an adapter at compile time
@JsonClass(generateAdapter = true)
data class DailyDynamicValuesDataSource(
    @Json(name = "data") val data: List<DailyDynamicValuesData>?,
    @Json(name = "dataSource") val dataSource: Int?
)
