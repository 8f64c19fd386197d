/*
 * Assembles a ValidateAndPostFitnessNachweisUseCaseImpl for one police, massnahme and list of
 * nachweise. It combines them with the tracker manager, per-day filter, error explainer, cache
 * invalidator, preferences and time provider that it holds. The built use case does not receive
 * the police directly. The police only reaches it through the nested create-and-send use case from
 * the injected factory, which is built from the same massnahme.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences
import de.torvonia.ma.abp.tracker.autoposter.posting.ExplainTrackerErrorUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.FilterFitnessNachweisePerDayUseCase
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.tracker.autoposter.posting.ValidateAndPostFitnessNachweisUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.ValidateAndPostFitnessNachweisUseCaseImpl

open class ValidateAndPostFitnessNachweisUseCaseFactory(
    val fitnessTrackerManager: FitnessTrackerManager,
    val filterFitnessNachweisePerDayUseCase: FilterFitnessNachweisePerDayUseCase,
    val createAndSendFitnessNachweisUseCaseFactory: CreateAndSendFitnessNachweisUseCaseFactory,
    val explainTrackerErrorUseCase: ExplainTrackerErrorUseCase,
    val cacheInvalidator: CacheInvalidator,
    val preferences: FitnessAutoPosterPreferences,
    val timeProvider: TimeProvider
) {
    /**
     * Every call builds a new create-and-send use case, so each returned instance gets its own one
     * rather than sharing one across calls.
     */
    fun create(police: Police, massnahme: Massnahme, nachweise: List<Nachweis>): ValidateAndPostFitnessNachweisUseCase =
        ValidateAndPostFitnessNachweisUseCaseImpl(
            fitnessTrackerManager,
            filterFitnessNachweisePerDayUseCase,
            createAndSendFitnessNachweisUseCaseFactory.create(police, massnahme),
            explainTrackerErrorUseCase,
            cacheInvalidator,
            massnahme,
            nachweise,
            preferences,
            timeProvider
        )
}
