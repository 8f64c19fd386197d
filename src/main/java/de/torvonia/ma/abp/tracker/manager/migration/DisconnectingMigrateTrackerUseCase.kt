package de.torvonia.ma.abp.tracker.manager.migration

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Completable

class DisconnectingMigrateTrackerUseCase(
    private val fitnessTrackerManager: FitnessTrackerManager,
    private val trackerMigrationManager: TrackerMigrationManager
) : MigrateTrackerUseCase {
    /**
     * Both collaborators must be the concrete DefaultFitnessTrackerManager and
     * GarlerexMigrationManager, or the casts throw when this is called. The tracker is marked
     * handled only after disconnect completes, so a failed disconnect leaves it pending.
     */
    override fun migrateTracker(fitnessTrackerId: FitnessTrackerId): Completable =
        (fitnessTrackerManager as DefaultFitnessTrackerManager).disconnect(fitnessTrackerId)
            .andThen((trackerMigrationManager as GarlerexMigrationManager).markMigrationHandled(fitnessTrackerId))
}
