package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// data class representing an item with its token and data sources
// using JsonClass to let moshi generate an adapter at compile time
@JsonClass(generateAdapter = true)
data class DailyDynamicValuesItem(
    @Json(name = "authenticationToken") val authenticationToken: String?,
    @Json(name = "dataSources") val dataSources: List<DailyDynamicValuesDataSource>?
)
