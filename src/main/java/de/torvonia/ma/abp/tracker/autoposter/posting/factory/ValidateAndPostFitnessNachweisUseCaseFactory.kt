package de.torvonia.ma.abp.tracker.autoposter.posting.factory

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences
import de.torvonia.ma.abp.tracker.autoposter.posting.ExplainTrackerErrorUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.FilterFitnessNachweisePerDayUseCase
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager

/**
 * Bundles every dependency the validate-and-post step needs, including the nested create-and-send
 * factory, so callers pass one object instead of seven.
 */
open class ValidateAndPostFitnessNachweisUseCaseFactory(
    val fitnessTrackerManager: FitnessTrackerManager,
    val filterFitnessNachweisePerDayUseCase: FilterFitnessNachweisePerDayUseCase,
    val createAndSendFitnessNachweisUseCaseFactory: CreateAndSendFitnessNachweisUseCaseFactory,
    val explainTrackerErrorUseCase: ExplainTrackerErrorUseCase,
    val cacheInvalidator: CacheInvalidator,
    val preferences: FitnessAutoPosterPreferences,
    val timeProvider: TimeProvider
)
