/*
 * Contract for moving a single tracker, identified by its id, through migration as a Completable.
 */
package de.torvonia.ma.abp.tracker.manager.migration;

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId;

import io.reactivex.Completable;

public interface MigrateTrackerUseCase {

    public Completable migrateTracker(FitnessTrackerId trackerId);

}
