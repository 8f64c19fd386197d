/*
 * Signals lost tracker connections, mapping each tracker to whether a migration caused the loss.
 * The message states how many trackers were lost.
 */
package de.torvonia.ma.abp.tracker.common

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

data class FitnessTrackerConnectionLostException(val lostConnectionToIsCausedByMigration: Map<FitnessTrackerId, Boolean>)
    : RuntimeException("Connection to ${lostConnectionToIsCausedByMigration.keys.size} trackers was lost")
