package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences
import de.torvonia.ma.abp.tracker.common.model.ValidatedNachweis
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar

/**
 * Shared state for the posting helpers in this package, which read collaborators and inputs
 * through these properties. A new instance is needed to post against another Massnahme or Nachweis
 * list.
 */
internal class ValidateAndPostFitnessNachweisUseCaseImpl(
    val fitnessTrackerManager: FitnessTrackerManager,
    val filterFitnessNachweisePerDayUseCase: FilterFitnessNachweisePerDayUseCase,
    val createAndSendFitnessNachweisUseCase: CreateAndSendFitnessNachweisUseCase,
    val explainTrackerErrorUseCase: ExplainTrackerErrorUseCase,
    val cacheInvalidator: CacheInvalidator,
    val massnahme: Massnahme,
    val nachweise: List<Nachweis>,
    val preferences: FitnessAutoPosterPreferences,
    val timeProvider: TimeProvider,
) : ValidateAndPostFitnessNachweisUseCase {

    /**
     * Validates the tracker values from [start] to [end] day by day, keeps the days the monthly
     * frequency of the measure still allows, posts one Nachweis per day and invalidates the cache
     * after each.
     */
    override fun validateAndPost(start: Calendar, end: Calendar): Observable<ValidatedNachweis> =
        Single.fromCallable(FilterNachweisePerDayCallable(filterFitnessNachweisePerDayUseCase, massnahme, nachweise))
            .flatMapObservable(FilterNachweisePerDayMapper(ValidateAndPostSource(this, start, end)))
            .concatMapSingle(CreateAndSendPerDay(this))
            .doOnNext(InvalidateCacheOnPosted(this))

    companion object {
    }
}
