/*
 * Holds two Rx Actions. UpdateDateSelection reads the current plan sign-up state, keeps its lower
 * bound and stores the selected millis as the second value, then pushes a copy. SynchronizeShealth
 * runs blocking S Health syncs over [from, now], first for exercise data and then for step counts,
 * and turns any failure into a single exception type.
 */
package unnamed

import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.shealth.model.SHealthDataType

import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException

import io.reactivex.Completable
import io.reactivex.functions.Action

import java.util.Date

import timber.log.Timber

private sealed class DateRangeAction : Action {

    /** Keeps the lower bound of the date selection and sets the selected date as its second value. */
    class UpdateDateSelection(
        private val viewModel: PlanSignUpViewModelImpl,
        private val selectedMillis: Long
    ) : DateRangeAction() {

        override fun run() {
            // checkNotNull throws IllegalStateException if the subject holds no state yet, so the
            // state must be set before this runs.
            val state = checkNotNull(viewModel.stateSubject.value)
            val dateSelectionState = PlanSignUpViewState.DateSelectionState(
                state.dateSelectionState.lowerBoundMillis,
                selectedMillis
            )
            // copy leaves every other field of the state as it was.
            viewModel.stateSubject.onNext(state.copy(dateSelectionState = dateSelectionState))
        }
    }

    /** Synchronizes exercises in 30 day ranges and step counts in 180 day ranges. */
    class SynchronizeShealth(
        private val from: Long,
        private val connection: ShealthConnection
    ) : DateRangeAction() {

        override fun run() {
            Timber.tag("ShealthConnection").i("synchronize() started")

            // The current time is read once for each split, so the two sets of ranges can end at
            // slightly different moments.
            val ranges30Days = connection.splitDaterangeUseCase
                .splitDates(from, connection.timeProvider.currentTimeMS, 30)
            val ranges180Days = connection.splitDaterangeUseCase
                .splitDates(from, connection.timeProvider.currentTimeMS, 180)
            // Any exception from any range stops the remaining ranges and is rethrown wrapped as
            // SynchronizeException. All exercise ranges run before any step count range.
            try {
                ranges30Days.forEach {
                    // Only each range's start is passed through getDayStart; the end is used as
                    // given.
                    connection.shealthConnector.synchroniseEpoch(getDayStart(Date(it.first)), Date(it.second),
                        listOf(
                            SHealthDataType.EXERCISE)
                    )
                }
                ranges180Days.forEach {
                    connection.shealthConnector.synchroniseDaily(getDayStart(Date(it.first)), Date(it.second),
                        listOf(
                            SHealthDataType.STEP_COUNT)
                    )
                }
            } catch (throwable: Exception) {
                throw ShealthException.SynchronizeException(throwable)
            }
            // Logged only when every range completed.
            Timber.tag("ShealthConnection").i("synchronize() finished")
        }
    }

}
