/*
 * Holds per-value details: a nullable generation string and a nullable integer timezoneOffset,
 * read from keys of the same names.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.o_2
import de.s_2

@s_2(generateAdapter = true)
data class DynamicEpochValuesDetails(
    @o_2(name = "generation")
    val generation: String?,
    @o_2(name = "timezoneOffset")
    val timezoneOffset: Int?,
)
