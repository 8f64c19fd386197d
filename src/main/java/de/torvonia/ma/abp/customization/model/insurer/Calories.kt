/*
 * Holds calorie settings from JSON; both values default to 0 when their key is absent.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Calories(
    @Json(name = "minCalories")
    val minCalories: Int = 0,
    @Json(name = "interval")
    val interval: Int = 0,
)
