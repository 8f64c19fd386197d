package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager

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
    companion object {
    }
}
