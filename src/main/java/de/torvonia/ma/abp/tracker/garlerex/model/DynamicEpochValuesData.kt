package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *           "createdAtUnix": 0,
 *           "details": {
 *             "additionalProp1": "string",
 *             "additionalProp2": "string",
 *             "additionalProp3": "string"
 *           },
 *           "dynamicValueType": 0,
 *           "endTimestampUnix": 0,
 *           "startTimestampUnix": 0,
 *           "value": "string",
 *           "valueType": "string"
 */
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
