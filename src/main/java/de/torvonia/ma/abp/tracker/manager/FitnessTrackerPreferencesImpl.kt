/*
 * Reads the tracker preferences from a model store, creating or upgrading the stored record as
 * needed, and turns the connected tracker ids into a FitnessStatus. Each load() may write back to
 * the store.
 */
package de.torvonia.ma.abp.tracker.manager

import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

import kotlin.sequences.filterNotNull

class FitnessTrackerPreferencesImpl(val modelStore: DefaultModelStore<PreferenceData>) {
    fun load(): PreferenceData {
        var preferences = modelStore.load()

        // creating the default if nothing exists
        if (preferences == null) {
            // A fresh store gets false here, whereas a stored record lacking this field parses to
            // null.
            preferences = PreferenceData(showGarlerexTransitionDialog = false)
            modelStore.save(preferences)
        }

        // checking if the legacy fitness status should be migrated
        // (a legacy fitness status of 1 means that no tracker is connected)
        if (preferences.legacyFitnessStatus != null) {
            // Replaces connectedTrackers outright, so legacy 3 becomes {3}; saving with the legacy
            // field cleared stops this step from running again.
            preferences = preferences.copy(
                legacyFitnessStatus = null,
                connectedTrackers = when (preferences.legacyFitnessStatus) {
                    1 -> setOf()
                    else -> setOfNotNull(preferences.legacyFitnessStatus)
                }
            )
            modelStore.save(preferences)
        }

        return preferences
    }

    val fitnessStatus: FitnessStatus get() {
        // Reloads on every access, and ids that fromValue maps to null are dropped.
        return FitnessStatus(
            load().connectedTrackers
                .asSequence()
                .map(FitnessTrackerId.Companion::fromValue)
                .filterNotNull()
                .toSet()
        )
    }
}
