package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fitness details.
 */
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
