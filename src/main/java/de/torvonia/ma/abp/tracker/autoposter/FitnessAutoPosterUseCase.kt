/*
 * Runs one auto-post pass as an RxJava Completable built from small function objects, handing an
 * AutoPosterData copy from step to step instead of sharing mutable state. Progress is published on
 * notifications.subject as Started, Info, Posted and Finished, or as Error or Clear on failure.
 * Nothing runs unless shouldRunAutoPosterUseCase emits true. Errors end in a completed stream
 * after the notification is published and, when an explanation names a tracker to reconnect, after
 * a call to fitnessConnectionLostHandler.
 */
package de.torvonia.ma.abp.tracker.autoposter

import android.content.Context
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.ValidateAndPostFitnessNachweisUseCaseFactory
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import unnamed.AutoPosterNewsAction
import unnamed.FitnessAutoPostFunction

/**
 * Use Case for automatically validate and upload all new synchronized fitness data.
 */
class FitnessAutoPosterUseCase constructor(
    val context: Context,
    val shouldRunAutoPosterUseCase: ShouldRunAutoPosterUseCase,
    val getAutoPosterDataUseCase: GetAutoPosterDataUseCase,
    val validateAndPostFitnessNachweisUseCaseFactory: ValidateAndPostFitnessNachweisUseCaseFactory,
    val calculateLastUpdateTimeUseCase: CalculateLastUpdateTimeUseCase,
    val notifications: FitnessAutoPosterNotifications,
    val fitnessTipNewsUseCase: CreateFitnessTipNewsUseCase,
    val monthLimitNewsUseCase: CreateMonthLimitNewsUseCase,
    val fitnessConnectionLostHandler: FitnessConnectionLostHandler,
    val preferences: FitnessAutoPosterPreferences,
    val timeProvider: TimeProvider
) {

    /**
     * Takes the time from timeProvider rather than from the device clock.
     */
    fun now(): Calendar = Calendar.getInstance().apply { timeInMillis = timeProvider.getCurrentTimeMS() }

    /** Checks, loads, finds the first day to read, posts the valid days, then creates the news. */
    fun autoPostFitnessActivities(): Completable =
        shouldRunAutoPosterUseCase.shouldRun()
            .filter(AutoPostFitnessActivitiesFilter)
            .doOnSuccess(AutoPostFitnessActivitiesStarted(this))
            .flatMapSingleElement(AutoPostFitnessActivitiesFetch(this)).cast(AutoPosterData::class.java)
            .flatMapSingleElement(FitnessAutoPostFunction(0, this)).cast(Pair::class.java)
            .map { AutoPostFitnessActivitiesWithStartTime(it.first as AutoPosterData).apply(it.second as Calendar) }
            .flatMapSingleElement(FitnessAutoPostFunction(1, this)).cast(Pair::class.java)
            .map { AutoPostFitnessActivitiesMerge(it.first as AutoPosterData).apply(it.second as List<Nachweis>) }
            .doOnSuccess { AutoPostFitnessActivitiesFinished(this)(it) }
            .flatMapCompletable { AutoPosterNewsAction(0, this)(it).andThen(AutoPosterNewsAction(1, this)(it)) }
            .doOnError { th ->
                // a lost connection clears the notification instead of reporting an error
                notifications.subject.onNext(
                    if (th is FitnessTrackerConnectionLostException || th.cause is FitnessTrackerConnectionLostException) {
                        // A loss that arrives wrapped as the cause also clears the notification.
                        FitnessAutoPosterNotifications.Notification.Clear
                    } else if (th is ExplainedErrorException) {
                        requireNotNull(th.explanation)
                        FitnessAutoPosterNotifications.Notification.Error(context.getString(de.torvonia.ma.abp.tracker.common.R.string.fitapp_error_connection_banner))
                    } else {
                        FitnessAutoPosterNotifications.Notification.Error(context.getString(DEFAULT_EXPLAINED_MESSAGE))
                    }
                )
            }
            .onErrorResumeNext { th ->
                // only an explanation naming a tracker to reconnect marks the connection as lost
                if (th is ExplainedErrorException &&
                    (th.explanation as? FitnessErrorHandler.Explanation.MessageWithTitle)?.trackerToReconnect != null
                ) {
                    // doOnError has already published by this point, so the notification always
                    // comes before markConnectionState.
                    Completable.fromAction { fitnessConnectionLostHandler.markConnectionState(true, th) }
                } else {
                    // Every other error ends the pass as completed.
                    Completable.complete()
                }
            }

    /**
     * Runs the calculation lazily on subscription, publishes its message as Info if one is
     * present, may store the native update time, then emits the start Calendar.
     */
    fun calculateFitnessTrackerLastUpdateTime(data: AutoPosterData): Single<Calendar> =
        Single.fromCallable(CalculateFitnessTrackerLastUpdateTimeCallable(this, data))
            .doOnSuccess(LastUpdateTimeMessageConsumer(this))
            .map(LastUpdateTimeNativeUpdater(this))

    /**
     * Passes data.startTime and now() to validateAndPost. Each item publishes Posted as it is
     * mapped, and toList yields an empty list when nothing is emitted.
     */
    fun validateAndPostNachweise(data: AutoPosterData): Single<List<Nachweis>> =
        validateAndPostFitnessNachweisUseCaseFactory.create(data.police, data.massnahme, data.sortedNachweise)
            .validateAndPost(data.startTime, now())
            .map(ValidatedNachweisToNachweis(this))
            .toList()

    companion object {
        // Message used for errors that are neither a lost connection nor an
        // ExplainedErrorException.
        val DEFAULT_EXPLAINED_MESSAGE = R.string.d_unknown_error_message
    }

}
