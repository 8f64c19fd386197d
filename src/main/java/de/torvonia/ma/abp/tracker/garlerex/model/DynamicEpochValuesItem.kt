/*
 * The outermost payload, holding a nullable authentication token string and a nullable list of
 * data sources read from the JSON key "dataSources".
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicEpochValuesItem(
    @Json(name = "authenticationToken")
    val authenticationToken: String?,
    @Json(name = "dataSources")
    val dynamicEpochValuesDataSources: List<DynamicEpochValuesDataSource>?
)
