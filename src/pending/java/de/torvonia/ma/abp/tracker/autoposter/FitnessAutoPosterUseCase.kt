package de.torvonia.ma.abp.tracker.autoposter

import android.content.Context
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.ValidateAndPostFitnessNachweisUseCaseFactory
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler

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
     * Holds the collaborators, preferences and notification subject that every pipeline step in
     * this package reads through its useCase reference.
     */
    companion object {
        /**
         * This is a string resource id, not text, so it needs a Context to resolve before it can
         * be shown.
         */
        val DEFAULT_EXPLAINED_MESSAGE = R.string.d_unknown_error_message
    }

}
