package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// data class representing a dynamic epoch value
// using JsonClass to let moshi generate an adapter at compile time
@JsonClass(generateAdapter = true)
data class DynamicEpochValuesData(
    @Json(name = "createdAtUnix") val createdAtUnix: Long?,
    @Json(name = "details") val dynamicEpochValuesDetails: DynamicEpochValuesDetails?,
    @Json(name = "dynamicValueType") val dynamicValueType: Int?,
    @Json(name = "endTimestampUnix") val endTimestampUnix: Long?,
    @Json(name = "startTimestampUnix") val startTimestampUnix: Long,
    @Json(name = "value") val value: String?,
    @Json(name = "valueType") val valueType: String?
)
