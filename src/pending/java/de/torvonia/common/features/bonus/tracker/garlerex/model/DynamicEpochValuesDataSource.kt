/*
 * Pairs a nullable list of DynamicEpochValuesData with a nullable integer dataSource code, under
 * the JSON keys "data" and "dataSource".
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

@s_2(generateAdapter = true)
data class DynamicEpochValuesDataSource(
    @o_2(name = "data")
    val data: List<DynamicEpochValuesData>?,
    @o_2(name = "dataSource")
    val dataSource: Int?
)
