/*
 * Moshi-serialized record of auto-poster times; fields absent from stored JSON take these
 * defaults.
 */
package de.torvonia.ma.abp.tracker.autoposter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceData(
    val lastFitnessUpdate: Long = 0L,
    val lastWarningShownDate: Long? = null,
    val lastNativeFitnessUpdate: Long = 0L,
    val helperDate: Long = 0L
)
