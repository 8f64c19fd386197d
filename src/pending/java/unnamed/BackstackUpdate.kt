/*
 * Applies one backstack change once an interception check has run. apply receives whether
 * navigation is being intercepted, and on false it asserts the UI thread and calls the subclass's
 * navigate; on true it does nothing. Each of the three subclasses performs exactly one operation
 * on the navigator's shared backstack.
 */
package unnamed

import com.zhuinden.simplestack.History

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl

import io.reactivex.functions.Function

/** Changes the backstack on the UI thread unless navigation is being intercepted. */
private sealed class BackstackUpdate(
    protected val navigator: ABPNavigatorBackstackImpl
) : Function<Boolean, Unit> {

    override fun apply(intercepting: Boolean) {
        if (!intercepting) {
            // check throws IllegalStateException off the UI thread, so the backstack is never
            // changed from another thread on this path.
            check(navigator.executionUtils.isOnUIThread())
            navigate()
        }
    }

    protected abstract fun navigate()

    class GoTo(navigator: ABPNavigatorBackstackImpl, private val screen: Screen) : BackstackUpdate(navigator) {
        override fun navigate() {
            navigator.backstack.goTo(screen)
        }
    }

    class ReplaceTop(navigator: ABPNavigatorBackstackImpl, private val screen: Screen) : BackstackUpdate(navigator) {
        override fun navigate() {
            // Passes 0 as the direction argument, where SetHistory passes 1.
            navigator.backstack.replaceTop(screen, 0)
        }
    }

    class SetHistory(navigator: ABPNavigatorBackstackImpl, private val screens: List<*>) : BackstackUpdate(navigator) {
        override fun navigate() {
            // Builds the new history from the list's elements in the order given.
            navigator.backstack.setHistory(History.from(screens), 1)
        }
    }
}
