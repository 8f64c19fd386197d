package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * {
 *       "dataSource": 0,
 *       "data": [
 *         {
 *           "createdAtUnix": 0,
 *           "dailyDynamicValueType": 0,
 *           "timestampUnix": 0,
 *           "value": "string",
 *           "valueType": "string"
 *         }
 *       ]
 *     }
 */

@JsonClass(generateAdapter = true)
data class DailyDynamicValuesDataSource(
    @Json(name = "data") val data: List<DailyDynamicValuesData>?,
    @Json(name = "dataSource") val dataSource: Int?
)
