/*
 * Contract for working with fitness trackers by id: connecting, disconnecting and getting each
 * tracker's error handler. It also reports an overall fitness status and checks the connections,
 * with every result returned as an RxJava Single or Completable.
 */
package de.torvonia.ma.abp.tracker.manager;

import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler;
import de.torvonia.ma.abp.tracker.common.FitnessTracker;
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus;
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface FitnessTrackerManager {

    Single<FitnessTracker.ConnectionInfo> connect(FitnessTrackerId trackerId);

    Completable disconnect(FitnessTrackerId trackerId);

    Single<FitnessErrorHandler> getErrorHandler(FitnessTrackerId id);

    Single<FitnessStatus> getFitnessStatus();

    Single<Boolean> verifyConnections();
}
