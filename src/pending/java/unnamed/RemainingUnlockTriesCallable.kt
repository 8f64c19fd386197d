/*
 * Decrements the remaining unlock tries through the appCodeUtils of an AppCodeChangeUseCase
 * (variant 0) or an EnterAppCodeUseCase (variant 1) and returns the new value. Every call lowers
 * the count, so the call is never a read-only query.
 */
package unnamed

import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase

import java.util.concurrent.Callable

class RemainingUnlockTriesCallable(
    val variant: Int,
    val useCase: Any
) : Callable<Int> {

    override fun call(): Int {
        return when (variant) {
            0 -> {
                (useCase as AppCodeChangeUseCase).appCodeUtils.decrementAndGetRemainingUnlockTries()
            }
            1 -> {
                (useCase as EnterAppCodeUseCase).appCodeUtils.decrementAndGetRemainingUnlockTries()
            }
            else -> throw NullPointerException()
        }
    }
}
