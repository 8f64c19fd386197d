/*
 * Turns a tracker error into a failed Single that carries its explanation, so the result always
 * fails.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import io.reactivex.Single
import io.reactivex.functions.Function

class IsAnyConnectedErrorMapper(private val useCase: ShouldRunAutoPosterUseCase) :
    Function<Throwable, Single<Throwable>> {

    /**
     * If explain emits nothing, toSingle falls back to the original error before flatMap re-raises
     * it.
     */
    override fun apply(error: Throwable) =
        useCase.explainTrackerErrorUseCase.explain(error).cast(Throwable::class.java).toSingle(error)
            .flatMap(SingleErrorMapper)
}
