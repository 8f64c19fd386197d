/*
 * Groups an optional id, a day count, three optional nested records and a list of FitnessTips.
 * Each is mapped to a snake_case JSON key and defaults to null, 0 or an empty list.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class Fitness(
    @Json(name = "massnahme_id")
    val massnahmeId: String? = null,
    @Json(name = "proof_days_in_the_past")
    val proofDaysInThePast: Int = 0,
    @Json(name = "heartrate")
    val heartrate: Heartrate? = null,
    @Json(name = "calories")
    val calories: Calories? = null,
    @Json(name = "steps")
    val steps: Steps? = null,
    @Json(name = "fitness_tips")
    val fitnessTips: List<FitnessTips> = emptyList()
)
