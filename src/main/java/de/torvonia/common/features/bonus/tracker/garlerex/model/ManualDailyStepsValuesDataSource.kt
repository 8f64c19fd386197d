package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

/**
 * This has the same wire shape as DynamicEpochValuesDataSource, but data holds ManualValuesData
 * entries.
 */
@s_2(generateAdapter = true)
data class ManualDailyStepsValuesDataSource(
    @o_2(name = "data")
    val data: List<ManualValuesData>?,
    @o_2(name = "dataSource")
    val dataSource: Int?
)
