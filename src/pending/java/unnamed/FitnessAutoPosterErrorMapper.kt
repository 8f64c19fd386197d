/*
 * Maps a throwable to a Completable for one of two error paths, chosen by id. Path 0 wraps the
 * configuration view model and the error in an action. Path 1 acts only on explained errors whose
 * explanation names a tracker to reconnect, routing them to the use case's connection-lost handler
 * and completing at once for every other error.
 */
package unnamed

import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationViewModelImpl
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterUseCase
import de.torvonia.ma.abp.tracker.common.ExplainedErrorException
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import io.reactivex.Completable

// The id selects which of the grouped error mappers runs
class FitnessAutoPosterErrorMapper(
    private val id: Int,
    private val `$fitnessAutoPoster`: Any
) : (Throwable) -> Any {
    override operator fun invoke(throwable: Throwable): Any {
        when (this.id) {
            0 -> {
                val viewModel = `$fitnessAutoPoster` as FitnessAppConfigurationViewModelImpl
                // Completable.fromAction defers the action, so nothing runs until the returned
                // Completable is subscribed.
                return Completable.fromAction(ActionLambdaGroup(76, viewModel, throwable))
            }
            1 -> {
                // The explanation is cast to MessageWithTitle once it is non-null, so any other
                // explanation type throws ClassCastException here instead of reaching complete().
                when {
                    throwable is ExplainedErrorException &&
                        throwable.explanation != null &&
                        (throwable.explanation as FitnessErrorHandler.Explanation.MessageWithTitle)
                            .trackerToReconnect != null -> {
                        val fitnessAutoPosterUseCase = `$fitnessAutoPoster`
                            as FitnessAutoPosterUseCase
                        // The handler is read when the error arrives, not when the mapper is
                        // built.
                        val fitnessConnectionLostHandler = fitnessAutoPosterUseCase.fitnessConnectionLostHandler
                        return Completable.fromAction(
                            ActionLambdaGroup(104, fitnessConnectionLostHandler, throwable)
                        )
                    }
                    else -> return Completable.complete()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
