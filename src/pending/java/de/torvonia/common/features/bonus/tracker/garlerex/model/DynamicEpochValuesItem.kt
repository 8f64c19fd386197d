/*
 * Models the top-level dynamic epoch JSON object, where the key "dataSources" fills the property
 * dynamicEpochValuesDataSources and the token may be null.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

@s_2(generateAdapter = true)
data class DynamicEpochValuesItem(
    @o_2(name = "authenticationToken")
    val authenticationToken: String?,
    @o_2(name = "dataSources")
    val dynamicEpochValuesDataSources: List<DynamicEpochValuesDataSource>?
)
