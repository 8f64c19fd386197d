package de.torvonia.ma.abp.tracker.garlerex.usecases

import com.garlerex.connector.sdk.model.UserInformation

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitSynchronizeAction
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthArePermissionGivenFallback
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthUploadFunction

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

import unnamed.ErrorLogConsumer
import unnamed.IsAppCodeSetCallable

/**
 * Only the first UserInformation is read. Its connected sources decide which phone trackers sync
 * and which sources are fetched.
 */
class FetchDataFunction(
    private val useCase: FetchGarlerexDataUseCase,
    private val startSynchronizeDate: Long,
    private val startFetchDate: Long,
    private val endDay: Long
) : Function<List<UserInformation>, Any> {
    @Throws(Exception::class)
    override fun apply(infoList: List<UserInformation>): Any {
        // Without user info or connected sources, the result is a Single of two empty lists, so
        // callers still get a pair.
        if (infoList.isNotEmpty() && infoList.first().connectedSources.isNotEmpty()) {

            // The ids are joined with commas, e.g. "a,b". This string feeds the checks below and
            // is passed on as the source filter of the fetch.
            val connectedTrackers =
                infoList.first().connectedSources.joinToString(","
                ) { it.dataSource.toString() }

            //Check which fitness tracker is connected and hand over data to it.
            val shealthObservable = if (connectedTrackers.contains(FitnessTrackerId.SHEALTH.garlerexId.toString())) {
                val shealthTracker = useCase.shealthFitnessTracker
                val shealthConnection = shealthTracker.shealthConnection

                // If this check fails, the fallback value takes its place, so the upload still
                // runs instead of the chain failing.
                Single.fromCallable(IsAppCodeSetCallable(13, shealthConnection))
                    .onErrorReturn(ShealthArePermissionGivenFallback)
                    .flatMapCompletable(
                        ShealthUploadFunction(
                            shealthConnection,
                            startSynchronizeDate
                        )
                    )
                    .doOnError(ErrorLogConsumer(11))
            } else {
                Completable.complete()
            }

            val googleFitObservable =
                if (connectedTrackers.contains(FitnessTrackerId.GOOGLEFIT.garlerexId.toString())) {
                    val googleFitTracker = useCase.googleFitFitnessTracker
                    val googleFitConnection = googleFitTracker.googleFitConnection.value
                    // An inactive connection fails the whole result with ConnectionLostException,
                    // because concatArray and andThen pass the error on.
                    if (googleFitConnection.isActive()) {
                        // The sync end time is taken once, when the chain is built, not when it is
                        // subscribed.
                        val currentTime =
                            googleFitConnection.timeProvider.currentTimeMS
                        Completable.fromAction(
                            GoogleFitSynchronizeAction(
                                googleFitConnection,
                                startSynchronizeDate,
                                currentTime
                            )
                        )
                    } else {
                        Completable.error(GoogleFitException.ConnectionLostException)
                    }
                } else {
                    Completable.complete()
                }

            // The S Health upload runs first. Google Fit starts only after it completes, and an
            // error skips the rest.
            val connectionUpload = Completable.concatArray(
                shealthObservable,
                googleFitObservable
            )
            // The Garlerex fetch is subscribed only after both uploads complete.
            val byDays = connectionUpload.andThen(
                (useCase.garlerexCoreConnector as GarlerexCoreConnectorImpl).credentials
                    .flatMap(GetGarlerexValuesMergedFunction(useCase, startFetchDate, endDay, connectedTrackers))
            )

            return byDays
        } else {
            Timber.w("No garlerex userinformation or no tracker connected")
            return Single.just(Pair(emptyList<DynamicEpochValuesItem>(), emptyList<DailyDynamicValuesItem>()))
        }
    }
}
