/*
 * Holds a set of integers for connected trackers and a connection-lost flag, defaulting to empty
 * and false.
 */
package de.torvonia.common.features.bonus.tracker.manager

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FitnessTrackerPreferenceData(
    @Json(name = "connectedTrackers")
    val connectedTrackers: Set<Int> = emptySet(),
    @Json(name = "connectionLost")
    val connectionLost: Boolean = false,
)
