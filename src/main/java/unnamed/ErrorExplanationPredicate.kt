package unnamed

import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.garlerex.GarlerexErrorHandler

import io.reactivex.functions.Predicate

class ErrorExplanationPredicate(
    val selector: Int,
    val error: Throwable
) : Predicate<FitnessErrorHandler> {
    override fun test(handler: FitnessErrorHandler): Boolean {
        return when (selector) {
            // Only selectors 0 and 1 are valid, and both require a GarlerexErrorHandler or the cast
            // throws.
            0, 1 -> (handler as GarlerexErrorHandler).shouldExplain(error)
            else -> throw NullPointerException()
        }
    }
}
