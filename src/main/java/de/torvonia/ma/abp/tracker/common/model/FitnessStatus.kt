/*
 * Holds the set of connected trackers; inactive() gives an empty set.
 */
package de.torvonia.ma.abp.tracker.common.model

data class FitnessStatus(val connectedTrackers: Set<FitnessTrackerId>) {
    companion object {
        /** No tracker connected. */
        fun inactive() = FitnessStatus(emptySet())
    }
}
