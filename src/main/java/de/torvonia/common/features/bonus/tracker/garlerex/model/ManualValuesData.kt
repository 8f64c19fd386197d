package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

/**
 * The wire key value is held in steps, and it is kept as a String rather than a number.
 */
@s_2(generateAdapter = true)
data class ManualValuesData(
    @o_2(name = "aggregateDay")
    val aggregateDay: String?,
    @o_2(name = "dailyDynamicValueType")
    val dailyDynamicValueType: Int?,
    @o_2(name = "value")
    val steps: String?,
    @o_2(name = "details")
    val details: Details?
)
