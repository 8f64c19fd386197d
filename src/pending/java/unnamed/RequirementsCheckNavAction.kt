/*
 * Applies a navigation step for RequirementsCheckNavInterceptor, placing a prompt Screen on top of
 * the new history. The variant picks how the history is built: append the target and prompt,
 * replace the top entry with them, or drop the old history for the target list plus the prompt.
 * Each variant first asserts it runs on the UI thread, then sets the history on the interceptor's
 * backstack as a FORWARD change.
 */
package unnamed

import com.zhuinden.simplestack.History
import com.zhuinden.simplestack.StateChange

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckNavInterceptor
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf

import io.reactivex.functions.Consumer

import timber.log.Timber

class RequirementsCheckNavAction(
    private val variant: Int,
    private val interceptor: Any,
    private val target: Any
) : Consumer<Screen> {

    override fun accept(prompt: Screen) {
        when (variant) {
            // handleGoTo
            0 -> {
                prepareBackstackChange()

                val backstack = (interceptor as RequirementsCheckNavInterceptor).backstack
                val destination = target as Screen
                // For example, history [A, B] with target C and prompt P becomes [A, B, C, P].
                val newHistory = History.builderFrom(backstack.getHistory<Screen>())
                    .addAll(listOf(destination, prompt))
                    .build<Screen>()

                Timber.v("NavigationInterceptor - #handleGoTo($destination) - New history: $newHistory")

                backstack.setHistory(newHistory, StateChange.FORWARD)
            }
            // handleReplaceTop
            1 -> {
                prepareBackstackChange()

                val backstack = (interceptor as RequirementsCheckNavInterceptor).backstack
                val destination = target as Screen
                // History [A, B] becomes [A, C, P]: removeLast drops B before the target and the
                // prompt are added.
                val newHistory = History.builderFrom(backstack.getHistory<Screen>())
                    .removeLast()
                    .addAll(listOf(destination, prompt))
                    .build<Screen>()

                Timber.v("NavigationInterceptor - #handleReplaceTop($destination) - New history: $newHistory")

                backstack.setHistory(newHistory, StateChange.FORWARD)
            }
            // handleSetNewBackstack
            2 -> {
                prepareBackstackChange()

                val backstack = (interceptor as RequirementsCheckNavInterceptor).backstack
                // Here target is a list of entries, not a Screen; with target [X, Y], any old
                // history becomes [X, Y, P].
                val newHistoryCandidate = target as List<*>
                val newHistory = History.newBuilder()
                    .addAll(newHistoryCandidate)
                    .add(prompt)
                    .build<Screen>()

                Timber.v("NavigationInterceptor - #handleSetNewBackstack($newHistoryCandidate) - New history: $newHistory")

                backstack.setHistory(newHistory, StateChange.FORWARD)
            }
            else -> throw NullPointerException()
        }
    }

    private fun prepareBackstackChange() {
        // check throws IllegalStateException off the UI thread, before the backstack is read or
        // changed.
        check((interceptor as RequirementsCheckNavInterceptor).executionUtils.isOnUIThread())
    }
}
