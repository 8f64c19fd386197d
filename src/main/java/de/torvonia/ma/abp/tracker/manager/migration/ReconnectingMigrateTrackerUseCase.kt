package de.torvonia.ma.abp.tracker.manager.migration

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle

class ReconnectingMigrateTrackerUseCase(
    private val fitnessTrackerManager: FitnessTrackerManager,
    private val trackerMigrationManager: TrackerMigrationManager
) : MigrateTrackerUseCase {
    /**
     * The message prints on each subscribe, not when this method is called. The connect result is
     * discarded and only success or error counts. A failed connect skips markMigrationHandled, so
     * the tracker stays stored as false and is picked up again by the next GarlerexMigrationManager.
     * doOnError logs and still passes the error on.
     */
    override fun migrateTracker(fitnessTrackerId: FitnessTrackerId): Completable =
        CompletableFromSingle(
            Completable.fromAction {
                println("starting migration for $fitnessTrackerId")
            }
                .andThen((fitnessTrackerManager as DefaultFitnessTrackerManager).connect(fitnessTrackerId))
        )
            .andThen((trackerMigrationManager as GarlerexMigrationManager).markMigrationHandled(fitnessTrackerId))
            .doOnError { println("migration for $fitnessTrackerId: trying to connect again FAIL") }
}
