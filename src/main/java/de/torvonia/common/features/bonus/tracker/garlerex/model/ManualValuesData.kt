/*
 * Models one manual value entry with a day, a value type code, the value as text and optional
 * Details, where every field may be null.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "value" maps to the steps property, which stays a String, so any numeric use needs
 * parsing first.
 */
@JsonClass(generateAdapter = true)
data class ManualValuesData(
    @Json(name = "aggregateDay")
    val aggregateDay: String?,
    @Json(name = "dailyDynamicValueType")
    val dailyDynamicValueType: Int?,
    @Json(name = "value")
    val steps: String?,
    @Json(name = "details")
    val details: Details?
)
