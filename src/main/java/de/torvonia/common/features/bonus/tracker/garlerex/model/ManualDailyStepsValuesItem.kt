package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

/**
 * Both fields are nullable, so an absent key leaves the property null.
 */
@s_2(generateAdapter = true)
data class ManualDailyStepsValuesItem(
    @o_2(name = "authenticationToken")
    val authenticationToken: String?,
    @o_2(name = "dataSources")
    val dataSources: List<ManualDailyStepsValuesDataSource>?
)
