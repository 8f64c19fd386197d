package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// data class representing the values within the daily dynamic values data type
// using JsonClass to let moshi generate an adapter at compile time
@JsonClass(generateAdapter = true)
data class DailyDynamicValuesData(
    @Json(name = "createdAtUnix") val createdAtUnix: Long?,
    @Json(name = "dailyDynamicValueType") val dailyDynamicValueType: Int?,
    @Json(name = "timestampUnix") val timestampUnix: Long?,
    @Json(name = "value") val value: String?,
    @Json(name = "valueType") val valueType: String?
)
