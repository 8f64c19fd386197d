/*
 * Models the configuration screen as either loading or showing a tracker list; both states are
 * parcelable and carry the selected tracker, which may be null.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.os.Parcelable
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import kotlinx.android.parcel.Parcelize

sealed class FitnessAppConfigurationViewState : Parcelable {
    /**
     * Declared on the base class so the selection can be read without checking which state is
     * active.
     */
    abstract val selectedTracker: FitnessTrackerId?

    @Parcelize
    data class Loading(
        override val selectedTracker: FitnessTrackerId?
    ) : FitnessAppConfigurationViewState()

    @Parcelize
    data class Showing(
        override val selectedTracker: FitnessTrackerId?,
        val trackers: List<FitnessTrackerDTO>,
    ) : FitnessAppConfigurationViewState()
}
