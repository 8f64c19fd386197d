/*
 * Holds two integers read from JSON keys of the same names, and each defaults to 0.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class Calories(
    @Json(name = "minCalories")
    val minCalories: Int = 0,
    @Json(name = "interval")
    val interval: Int = 0
)
