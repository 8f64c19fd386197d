/*
 * Pairs a fitness tracker's id with the error raised for it.
 */
package de.torvonia.ma.abp.fitnessapp

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

internal data class FitnessTrackerError(
    val trackerId: FitnessTrackerId,
    val error: Throwable
)
