package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
{
  "authenticationToken": "string",
  "dataSources": [
    {
      "dataSource": 0,
      "data": [
        {
          "createdAtUnix": 0,
          "dailyDynamicValueType": 0,
          "timestampUnix": 0,
          "value": "string",
          "valueType": "string"
        }
      ]
    }
  ]
}

*/


/**
 * {
 *       "createdAtUnix": 0,
 *       "dailyDynamicValueType": 0,
 *       "timestampUnix": 0,
 *       "value": "string",
 *       "valueType": "string"
 *     }
 */
@JsonClass(generateAdapter = true)
data class DailyDynamicValuesData(
    @Json(name = "createdAtUnix") val createdAtUnix: Long?,
    @Json(name = "dailyDynamicValueType") val dailyDynamicValueType: Int?,
    @Json(name = "timestampUnix") val timestampUnix: Long?,
    @Json(name = "value") val value: String?,
    @Json(name = "valueType") val valueType: String?
)
