/*
 * Holds a TrackerMigrationManager as a public property and defines no behaviour.
 */
package de.torvonia.ma.abp.tracker.manager.migration

class FindTrackerForMigrationUseCase(
    val trackerMigrationManager: TrackerMigrationManager
)
