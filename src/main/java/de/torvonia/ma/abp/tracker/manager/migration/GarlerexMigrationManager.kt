/*
 * Keeps track of which fitness trackers still need migrating. It stores a map from tracker id to a
 * handled flag in the preferences model and mirrors the pending ids in a BehaviorSubject.
 * Construction reads the stored map, adds connected native trackers not yet marked true as false
 * entries, and seeds the subject with both groups. markMigrationHandled writes true for one id and
 * emits the pending set without it, so a new subscriber to getTrackerForMigration gets the latest
 * set at once.
 */
package de.torvonia.ma.abp.tracker.manager.migration

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * This implementation is used for tracking tracker migration.
 */
class GarlerexMigrationManager(
    private val fitnessTrackerPreferences: FitnessTrackerPreferencesImpl
) : TrackerMigrationManager {
    private val trackerForMigration: BehaviorSubject<Set<FitnessTrackerId>>

    init {
        val migratedTrackers = fitnessTrackerPreferences.load().migratedTrackers

        // Entries stored as false are known but not yet handled; keys for which fromValue returns
        // null are dropped.
        val previousMigrationTrackers: List<FitnessTrackerId> = migratedTrackers.filterValues { !it }.keys
            .mapNotNull { FitnessTrackerId.fromValue(it) }
        // A connected tracker qualifies when wasNative is set and its id is missing or false in
        // the map. For example, with map {a:true, b:false} and native trackers a and c connected,
        // previous is [b] and new is [c].
        val newMigrationTrackers = fitnessTrackerPreferences.fitnessStatus.connectedTrackers
            .asSequence()
            .filter { it.wasNative }
            .filter { !(fitnessTrackerPreferences.load().migratedTrackers[it.id] ?: false) }
            .toSet()

        // add newly detected trackers to the model as not yet migrated
        newMigrationTrackers.forEach{
            // The model is loaded again for each tracker, so each save starts from whatever load
            // returns at that point.
            val oldModel = fitnessTrackerPreferences.load()
            val newMap = oldModel.migratedTrackers.toMutableMap()
            newMap[it.id] = false
            fitnessTrackerPreferences.modelStore.save(oldModel.copy(
                migratedTrackers = newMap
            ))
        }

        // This is the union of both groups, and a tracker in both is held once. The example above
        // gives {b, c}.
        trackerForMigration = BehaviorSubject.createDefault(
            setOf<FitnessTrackerId>().toMutableSet().also {
                it.addAll(previousMigrationTrackers)
                it.addAll(newMigrationTrackers)
            }
        )
    }

    override fun getTrackerForMigration(): Observable<Set<FitnessTrackerId>> = trackerForMigration

    /**
     * The body runs on each subscribe, not when the method is called.
     */
    override fun markMigrationHandled(trackerId: FitnessTrackerId): Completable = Completable.fromAction {
        val oldModel = fitnessTrackerPreferences.load()
        val newMap = oldModel.migratedTrackers.toMutableMap()
        // This overwrites an existing entry or adds one for an id that was never stored.
        newMap[trackerId.id] = true
        val newModel = oldModel.copy(
            migratedTrackers = newMap
        )
        fitnessTrackerPreferences.modelStore.save(
            newModel
        )
        // The subject has a default and only receives non-null sets, so value is set here.
        // Removing an id that is not pending emits an equal set again.
        val state = trackerForMigration.value!!
        trackerForMigration.onNext(state - trackerId)
    }
}
