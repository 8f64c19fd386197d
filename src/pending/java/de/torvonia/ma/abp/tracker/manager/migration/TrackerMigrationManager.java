package de.torvonia.ma.abp.tracker.manager.migration;

/**
 * GarlerexMigrationManagerMagnetFactory binds this type through getType, and callers look it up by
 * it.
 */
public interface TrackerMigrationManager {

}
