package de.torvonia.ma.abp.tracker.manager.migration;

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Set;

/**
 * GarlerexMigrationManagerMagnetFactory binds this type through getType, and callers look it up by
 * it.
 */
public interface TrackerMigrationManager {

    Observable<Set<FitnessTrackerId>> getTrackerForMigration();

    Completable markMigrationHandled(FitnessTrackerId trackerId);
}
