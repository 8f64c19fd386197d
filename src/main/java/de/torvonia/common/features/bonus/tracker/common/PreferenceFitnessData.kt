/*
 * Holds four Long values and a set of Long days for Moshi JSON, each defaulting to zero or empty.
 */
package de.torvonia.common.features.bonus.tracker.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceFitnessData(
    val lastFitnessUpdate: Long = 0L,
    val lastCompleteDownloadDate: Long = 0L,
    val lastLastUsedDate: Long = 0L,
    val rememberDate: Long = 0L,
    val manualEntryDays: Set<Long> = setOf()
)
