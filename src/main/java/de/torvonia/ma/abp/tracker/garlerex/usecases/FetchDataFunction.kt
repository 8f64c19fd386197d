/*
 * Given the Garlerex user information, first uploads phone health data for each connected source,
 * then fetches epoch and daily values from Garlerex. It builds an S Health step and a Google Fit
 * step, each a no-op Completable when that tracker is not connected. It runs them in sequence and
 * fetches credentials only once both complete. Any error on the way fails the whole Single, so no
 * values are fetched. The synchronize start and fetch start are separate parameters, so the upload
 * and the fetch can cover different ranges.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

import com.garlerex.connector.sdk.model.UserInformation

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.googlefit.SynchronizeAction
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import de.torvonia.ma.abp.tracker.garlerex.shealth.PermissionErrorFallback
import de.torvonia.ma.abp.tracker.garlerex.shealth.UploadShealthDataFunction

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber


internal class FetchDataFunction(
    private val useCase: FetchGarlerexDataUseCase,
    private val startSynchronizeDate: Long,
    private val startFetchDate: Long,
    private val endDay: Long
) : Function<List<UserInformation?>?, Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>>> {
    @Throws(Exception::class)
    override fun apply(infoList: List<UserInformation?>): Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>> {
        // Only the first entry is used. An empty list or a null first entry falls through to the
        // empty result below.
        val info = infoList.firstOrNull()
        if (info != null && info.connectedSources.isNotEmpty()) {

            // The comma-joined data sources are used for the membership checks below and are also
            // passed on as the tracker filter for the Garlerex requests. For example, two sources
            // give a string like "a,b".
            val connectedTrackers =
                info.connectedSources.joinToString(","
                ) { it.dataSource.toString() }

            //Check which fitness tracker is connected and hand over data to it.
            val shealthObservable = if (connectedTrackers.contains(FitnessTrackerId.SHEALTH.garlerexId.toString())) {
                val shealthTracker = useCase.shealthFitnessTracker
                val shealthConnection = shealthTracker.shealthConnection

                // Comparing with true maps a null answer to false. A thrown error in the check is
                // replaced through PermissionErrorFallback instead of failing the step, and the
                // resulting flag is handed to the upload.
                Single.fromCallable { shealthConnection.shealthConnector.arePermissionsAcquired() == true }
                    .onErrorReturn(PermissionErrorFallback.INSTANCE)
                    .flatMapCompletable(
                        UploadShealthDataFunction(
                            shealthConnection,
                            startSynchronizeDate
                        )
                    )
                    .doOnError { Timber.w(it) }
            } else {
                // An unconnected tracker completes at once, so concatArray moves straight on.
                Completable.complete()
            }

            val googleFitObservable =
                if (connectedTrackers.contains(FitnessTrackerId.GOOGLEFIT.garlerexId.toString())) {
                    val googleFitTracker = useCase.googleFitFitnessTracker
                    val googleFitConnection = googleFitTracker.googleFitConnection.value
                    // An inactive Google Fit connection fails the step rather than skipping it,
                    // which aborts the whole fetch.
                    if (googleFitConnection.isActive()) {
                        // The end time is read when this Completable is built, not when it is
                        // subscribed.
                        val currentTime =
                            googleFitConnection.timeProvider.getCurrentTimeMS()
                        Completable.fromAction(
                            SynchronizeAction(
                                googleFitConnection,
                                startSynchronizeDate,
                                currentTime
                            )
                        )
                    } else {
                        // This error is not caught here, so it reaches the subscriber of the
                        // returned Single.
                        Completable.error(GoogleFitException.ConnectionLostException)
                    }
                } else {
                    Completable.complete()
                }

            // concatArray subscribes the Google Fit step only after the S Health step completes.
            // The first error stops the chain, because doOnError above only logs and still passes
            // the error on.
            val connectionUpload = Completable.concatArray(
                shealthObservable,
                googleFitObservable
            )
            // The Garlerex fetch is subscribed only after both uploads complete.
            val byDays = connectionUpload.andThen(
                (useCase.garlerexCoreConnector as GarlerexCoreConnectorImpl).getCredentials()
                    .flatMap(GetGarlerexValuesMergedFunction(useCase, startFetchDate, endDay, connectedTrackers))
            )

            return byDays
        } else {
            // With no user information or no connected source, no upload or request is made and
            // both lists are empty.
            Timber.w("No garlerex userinformation or no tracker connected")
            return Single.just(Pair(emptyList<DynamicEpochValuesItem>(), emptyList<DailyDynamicValuesItem>()))
        }
    }
}
