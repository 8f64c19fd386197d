package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager

import io.reactivex.Maybe

import unnamed.ErrorExplanationPredicate

/**
 * Wraps a tracker error with the explanation of the trackers' error handler; empty when the
 * handler does not explain that error.
 */
class ExplainTrackerErrorUseCase(val fitnessTrackerManager: FitnessTrackerManager) {

    // every tracker is reached through Garlerex, whose one error handler serves all tracker ids
    fun explain(error: Throwable): Maybe<ExplainedErrorException> =
        fitnessTrackerManager.getErrorHandler(FitnessTrackerId.GOOGLEFIT)
            .filter(ErrorExplanationPredicate(0, error))
            .map { ExplainedErrorException(it.explain(error), error, error is FitnessTrackerConnectionLostException) }
}
