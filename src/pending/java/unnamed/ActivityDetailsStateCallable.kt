/*
 * Reads the value currently held by the activity-details view model's stateSubject each time it is
 * called. Both variants run identical code.
 */
package unnamed

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewModelImpl
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewState

import java.util.concurrent.Callable

// Returns the current view state, which has to be set.
class ActivityDetailsStateCallable(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : Callable<ActivityDetailsViewState> {

    override fun call(): ActivityDetailsViewState {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                // Variants other than 0 and 1 throw when called.
                throw NullPointerException()
            }
            // If the subject holds no value yet, the elvis throw raises IllegalStateException
            // instead of returning null. The cast that follows narrows the value to the declared
            // return type.
            val value = (target as ActivityDetailsViewModelImpl).stateSubject.value
                ?: throw IllegalStateException("Required value was null.")
            return value as ActivityDetailsViewState
        }
        val value = (target as ActivityDetailsViewModelImpl).stateSubject.value
            ?: throw IllegalStateException("Required value was null.")
        return value as ActivityDetailsViewState
    }
}
