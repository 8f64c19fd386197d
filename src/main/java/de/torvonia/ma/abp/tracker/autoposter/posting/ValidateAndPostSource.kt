/*
 * Builds the stream of validated days for the window from start to end. It takes the Garlerex
 * validator from the tracker manager and reads the last native update from preferences. It
 * collects the dates already covered by existing Nachweise and fetches Garlerex data for the user
 * through the core connector. The validator then turns that data into ValidatedDay items, and any
 * failure is logged and replaced by an explained error.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessTrackerValidator
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnectorImpl
import de.torvonia.ma.abp.tracker.garlerex.UserInformationMapper
import de.torvonia.ma.abp.tracker.garlerex.usecases.FetchDataFunction
import de.torvonia.ma.abp.tracker.garlerex.validation.GarlerexValidator
import de.torvonia.ma.abp.tracker.garlerex.validation.ValidateGarlerexDataFunction

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Calendar

import timber.log.Timber

/**
 * Handed to FilterNachweisePerDayMapper as a factory; each invoke builds a new stream.
 */
internal class ValidateAndPostSource(
    private val impl: ValidateAndPostFitnessNachweisUseCaseImpl,
    private val start: Calendar,
    private val end: Calendar
) : () -> Observable<ValidatedDay> {
    /**
     * Single.just evaluates its argument at once, so the validator lookup and both lazy values are
     * resolved when invoke is called. Everything inside flatMapObservable runs only per
     * subscription.
     */
    override fun invoke(): Observable<ValidatedDay> {
        // Both casts require DefaultFitnessTrackerManager and a GarlerexValidator, or the stream
        // fails with ClassCastException. Preferences and nachweise are read only when this Single
        // emits, not when invoke runs.
        return Single.just<FitnessTrackerValidator>((impl.fitnessTrackerManager as DefaultFitnessTrackerManager).fitnessTracker.value.garlerexValidator.value)
            .flatMapObservable<ValidatedDay> { validator: FitnessTrackerValidator ->
                val startNative = impl
                    .preferences
                    .getFitnessTrackerLastNativeUpdate()
                // Nulls are removed before the mapper runs because DatesFromActivitiesMapper
                // throws on a null datum. The list reaches the validator as datesWithActivities.
                val alreadyPostedDates = impl
                    .nachweise
                    .asSequence()
                    .filter { it.datum != null }
                    .map(DatesFromActivitiesMapper)
                    .toList()
                val garlerexValidator = validator as GarlerexValidator
                // A fetch failure is logged twice, first by wtf and again at the validation log,
                // before onErrorResumeNext swaps it for the explained error. A validation failure
                // is logged only once.
                Timber
                    .tag("Garlerex")
                    .i("Fetch GarlerexData start: ${start.timeInMillis} end: ${end.timeInMillis} startNative: ${startNative}")
                // Requires GarlerexCoreConnectorImpl. The fetch window is start to end in epoch
                // millis, and startNative is passed separately. End also serves as the validator's
                // notion of now.
                val fetchGarlerexDataUseCase = garlerexValidator.fetchGarlerexDataUseCase
                (fetchGarlerexDataUseCase.garlerexCoreConnector as GarlerexCoreConnectorImpl)
                    .getGarlerexConnector()
                    .map(UserInformationMapper.INSTANCE)
                    .flatMap(
                        FetchDataFunction(
                            fetchGarlerexDataUseCase,
                            startSynchronizeDate = startNative,
                            startFetchDate = start.timeInMillis,
                            endDay = end.timeInMillis
                        )
                    )
                    .doOnError { Timber.wtf(it) }
                    .flatMapObservable(
                        ValidateGarlerexDataFunction(
                            garlerexValidator = garlerexValidator,
                            lastNativeUpdate = startNative,
                            now = end,
                            datesWithActivities = alreadyPostedDates
                        )
                    )
                    .doOnError { Timber.e("Could not validate Thryvedata: $it") }
                    // Replaces any error with its explained form
                    .onErrorResumeNext(Function { error: Throwable ->
                        impl.explainTrackerErrorUseCase.explain(error)
                            .flatMapObservable { explainedError: ExplainedErrorException ->
                                Observable.error(explainedError)
                            }
                    })
                    .doFinally {
                    }
            }
    }
}
