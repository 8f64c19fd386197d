/*
 * Holds a list of tracker ids together with a filtered flag.
 */
package de.torvonia.ma.abp.fitnessapp

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

internal data class Result(
    val trackers: List<FitnessTrackerId>,
    val filtered: Boolean
)
