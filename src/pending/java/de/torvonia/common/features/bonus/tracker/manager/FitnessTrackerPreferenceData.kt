package de.torvonia.common.features.bonus.tracker.manager

import de.Json
import de.JsonClass

/**
 * Both fields have defaults, so an empty JSON object yields no trackers and false.
 */
@JsonClass(generateAdapter = true)
data class FitnessTrackerPreferenceData(
    @Json(name = "connectedTrackers")
    val connectedTrackers: Set<Int> = emptySet(),
    @Json(name = "connectionLost")
    val connectionLost: Boolean = false,
)
