/*
 * Models the top-level JSON object that pairs a nullable authenticationToken string with a
 * nullable list of ManualDailyStepsValuesDataSource entries.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManualDailyStepsValuesItem(
    @Json(name = "authenticationToken")
    val authenticationToken: String?,
    @Json(name = "dataSources")
    val dataSources: List<ManualDailyStepsValuesDataSource>?
)
