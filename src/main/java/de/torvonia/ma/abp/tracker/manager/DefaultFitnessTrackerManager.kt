/*
 * Manages connecting, disconnecting and verifying fitness trackers through a lazily created
 * GarlerexFitnessTracker, and keeps the current FitnessStatus in a BehaviorSubject seeded from
 * preferences. connect runs a per-tracker connection flow and maps its result to a ConnectionInfo,
 * then re-verifies connections, creates activation news and may mark a migration as handled.
 * disconnect ignores disconnect errors and then re-verifies, excluding the tracker it removed.
 * Verification loads connector data, maps it, verifies the ids, publishes and persists the new
 * status, and fails with FitnessTrackerConnectionLostException when previously connected trackers
 * are no longer verified.
 */
package de.torvonia.ma.abp.tracker.manager

import android.app.Activity
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.FitnessTracker
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException
import de.torvonia.ma.abp.tracker.common.TrackerConnectionException
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.migration.TrackerMigrationManager
import de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCase
import de.torvonia.ma.abp.tracker.garlerex.ConnectedTrackerMapper
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl
import de.torvonia.ma.abp.tracker.garlerex.GarlerexFitnessTracker

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

/**
 * The class is open, so it can be subclassed. Because fitnessTracker is a Lazy, the
 * GarlerexFitnessTracker is built only when a method first reads its value.
 */
internal open class DefaultFitnessTrackerManager(
    private val preferences: FitnessTrackerPreferencesImpl,
    val fitnessTracker: Lazy<GarlerexFitnessTracker>,
    private val createFitnessActivationNewsUseCase: CreateFitnessActivationNewsUseCase,
    private val trackerMigrationManager: TrackerMigrationManager,
    private val networkManager: NetworkManager,
) : FitnessTrackerManager {

    /**
     * The subject is seeded with the persisted status, so it always holds a value and take(1) on
     * it emits at once.
     */
    private val fitnessStatus: BehaviorSubject<FitnessStatus> =
        BehaviorSubject.createDefault(preferences.fitnessStatus)

    override fun connect(trackerId: FitnessTrackerId): Single<FitnessTracker.ConnectionInfo> {
        // The first access here creates the GarlerexFitnessTracker.
        val garlerexFitnessTracker = fitnessTracker.value
        // Only GOOGLEFIT and SHEALTH have a real connection flow; every other id resolves
        // immediately to None.
        val connection: Single<FitnessTracker.ConnectionInfo> = when (trackerId) {
            FitnessTrackerId.GOOGLEFIT -> {
                val googleFitFitnessTracker = garlerexFitnessTracker.googleFitFitnessTracker
                val googleFitConnection = googleFitFitnessTracker.googleFitConnection.value
                // The emitter is handed to the Google Fit connection, which emits an Activity
                // result code. Both subscription and observation happen on the io scheduler of the
                // Google Fit tracker.
                Single.create<Int> { emitter ->
                    googleFitConnection.connectInFitnessTrackerActivity(emitter)
                }
                    .subscribeOn(googleFitFitnessTracker.schedulerProvider.io())
                    .observeOn(googleFitFitnessTracker.schedulerProvider.io())
                    .doOnError { Timber.e(it, "TrackerActivity: error while waiting for result") }
                    .flatMap { resultCode ->
                        Single.just<FitnessTracker.ConnectionInfo>(
                            when (resultCode) {
                                // RESULT_OK maps to Success and RESULT_CANCELED maps to Cancelled.
                                // Any other code becomes Failed carrying a
                                // TrackerConnectionException.
                                Activity.RESULT_OK -> FitnessTracker.ConnectionInfo.Success
                                Activity.RESULT_CANCELED -> FitnessTracker.ConnectionInfo.Cancelled
                                else -> FitnessTracker.ConnectionInfo.Failed(TrackerConnectionException("Failed Database Installation",
                                    null))
                            }
                        )
                    }
            }
            FitnessTrackerId.SHEALTH -> {
                val shealthFitnessTracker = garlerexFitnessTracker.shealthFitnessTracker
                val shealthConnection = shealthFitnessTracker.shealthConnection
                // Here the emitter receives a Boolean. A false result maps to Cancelled rather
                // than Failed.
                Single.create<Boolean> { emitter ->
                    shealthConnection.connectToHealthManager(emitter)
                }
                    .subscribeOn(shealthFitnessTracker.schedulerProvider.io())
                    .observeOn(shealthFitnessTracker.schedulerProvider.io())
                    .doOnError { Timber.e(it, "TrackerActivity: error while trying to connect to healthManager") }
                    .flatMap { connected ->
                        Single.just<FitnessTracker.ConnectionInfo>(
                            if (connected) {
                                FitnessTracker.ConnectionInfo.Success
                            } else {
                                FitnessTracker.ConnectionInfo.Cancelled
                            }
                        )
                    }
            }
            else -> Single.just<FitnessTracker.ConnectionInfo>(FitnessTracker.ConnectionInfo.None)
        }
        // The Boolean from verifyConnections is discarded, so activation news is created even when
        // no tracker ends up connected. If verification fails with a lost-connection error, the
        // news and migration steps do not run.
        return connection.doCompletableOnSuccess {
            // connection was successful, update connected trackers
            verifyConnections()
                .flatMapCompletable { createFitnessActivationNewsUseCase(trackerId) }
                .andThen(
                    // if the user connected a native tracker, it implies that he's not looking for migration
                    // verifyConnections will update the connected Trackers state resulting in the Garlerex
                    // tracker not being part of the connected trackers state thus not triggering a migration.
                    // To suppress the native tracker migration we set the garlerex tracker migration to handled manually
                    if (trackerId.wasNative) {
                        trackerMigrationManager.markMigrationHandled(trackerId)
                    } else {
                        Completable.complete()
                    }
                )
        }
    }

    /**
     * After the tracker-specific disconnect, verification receives this id, so the tracker being
     * removed is not reported as a lost connection.
     */
    override fun disconnect(fitnessTrackerID: FitnessTrackerId): Completable {
        val garlerexFitnessTracker = fitnessTracker.value
        return when (fitnessTrackerID) {
            FitnessTrackerId.GOOGLEFIT -> {
                val googleFitConnection = garlerexFitnessTracker.googleFitFitnessTracker.googleFitConnection.value
                // The disconnect call is wrapped in fromAction, so it runs only on subscription
                // and any exception it throws becomes a Completable error that the code below
                // swallows.
                Completable.fromAction { googleFitConnection.disconnectWithLogs() }
            }
            FitnessTrackerId.SHEALTH -> garlerexFitnessTracker.shealthFitnessTracker.disconnect()
            else -> Completable.complete()
        }.onErrorResumeNext {
            // we have to ignore the error, that happens when we disconnect an non connected tracker
            Completable.complete()
        }.andThen(verifyAndUpdateConnectionInfo(fitnessTrackerID))
    }

    /**
     * The id is not used; every tracker id gets the same Garlerex error handler.
     */
    override fun getErrorHandler(id: FitnessTrackerId): Single<FitnessErrorHandler> {
        val garlerexFitnessTracker = fitnessTracker.value
        return Single.fromCallable<FitnessErrorHandler> {
            garlerexFitnessTracker.garlerexErrorHandler
        }
    }

    /**
     * The subject always has a value, so this yields the current status and never fails as empty.
     */
    override fun getFitnessStatus(): Single<FitnessStatus> {
        return fitnessStatus
            .take(1)
            .singleOrError()
    }

    /**
     * Emits true when at least one tracker is connected after verification. When the device is
     * offline, verification is skipped and the result reflects the previously stored status.
     */
    override fun verifyConnections(): Single<Boolean> {
        return verifyAndUpdateConnectionInfo(null)
            .andThen(getFitnessStatus().map { it.connectedTrackers.isNotEmpty() })
    }

    /**
     * Publishes the status only to the subject. Unlike verification, it does not persist the
     * status to preferences.
     */
    fun setFitnessStatus(status: FitnessStatus) {
        fitnessStatus.onNext(status)
    }

    fun verifyAndUpdateConnectionInfo(
        disconnectedTrackerId: FitnessTrackerId?,
    ): Completable {
        // When offline, the method completes without changes, so the in-memory and saved statuses
        // stay as they were.
        if (!networkManager.determineCurrentState()) {
            return Completable.complete()
        }
        val garlerexFitnessTracker = fitnessTracker.value
        // This assumes the core connector is a GarlerexCoreConnectorImpl. Any other implementation
        // fails here with a ClassCastException.
        return (garlerexFitnessTracker.garlerexCoreConnector as GarlerexCoreConnectorImpl).getGarlerexConnector()
            .map(ConnectedTrackerMapper.INSTANCE)
            .flatMap { garlerexFitnessTracker.verifyGarlerexIds(it) }
            .flatMap {
                // checkNotNull cannot fail here because the subject was created with a default
                // value.
                val currentFitnessStatus = checkNotNull(fitnessStatus.value)
                val newFitnessStatus = FitnessStatus(it
                    .toSet())
                // trackers that were connected before but are no longer verified, except the one being disconnected
                val lostConnections = (currentFitnessStatus.connectedTrackers -
                    newFitnessStatus.connectedTrackers)
                    .filter { trackerId -> trackerId != disconnectedTrackerId }

                // The value read here is unused; this step publishes the new status and saves the
                // connected tracker ids to preferences before passing the lost trackers on.
                fitnessStatus.take(1)
                    .singleOrError()
                    .map {
                        fitnessStatus.onNext(newFitnessStatus)
                        preferences.modelStore.save(preferences.load()
                            .copy(connectedTrackers = newFitnessStatus.connectedTrackers.map { connectedTracker ->
                                connectedTracker.id
                            }.toSet()))
                    }
                    .ignoreElement()
                    .andThen(Single.just(lostConnections))
            }
            .flatMapCompletable {
                // For example, lost [B] with B listed for migration gives the map {B=true}.
                // Throwing inside map turns the result into an error of the returned Completable,
                // which connect and disconnect then propagate.
                if (it.isNotEmpty()) {
                    trackerMigrationManager.trackerForMigration
                        .take(1)
                        .singleOrError()
                        .map { trackerForMigration ->
                            val connectionStatusMap = it.map { lostTracker ->
                                lostTracker to trackerForMigration.contains(lostTracker)
                            }.toMap()

                            throw FitnessTrackerConnectionLostException(connectionStatusMap)
                        }
                        .ignoreElement()
                } else {
                    // When no tracker was lost, verification completes normally.
                    Completable.complete()
                }
            }
    }
}
