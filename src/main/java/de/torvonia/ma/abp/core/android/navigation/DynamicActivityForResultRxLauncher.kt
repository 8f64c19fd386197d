/*
 * Forwards each launcher call to a new ActivityResultProxyImpl built from the factory's shared
 * request-code subjects and whatever backstack the holder contains at that moment. Since the
 * subjects map is owned by the factory and not the proxy, a result delivered through one proxy can
 * still be picked up through a later one.
 */
package de.torvonia.ma.abp.core.android.navigation

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity

import io.reactivex.Observable

/**
 * Dynamic [ActivityForResultRxLauncher] delegate that ensures that the latest navigator backstack is always used.
 * @see ActivityForResultRxLauncherDynamicBackstackFactory
 */
class DynamicActivityForResultRxLauncher internal constructor(
    private val activityForResultRxLauncherDelegateFactory: ActivityForResultRxLauncherFactory
) :
    ActivityForResultRxLauncher {

    /**
     * @param block Lambda that lets you invoke something
     */
    fun <T> byNewLauncher(block: ActivityForResultRxLauncher.() -> T): T {
        // The cast throws ClassCastException if any other ActivityForResultRxLauncherFactory
        // implementation was injected.
        val factory = activityForResultRxLauncherDelegateFactory as ActivityForResultRxLauncherDynamicBackstackFactory
        // checkNotNull throws IllegalStateException with this message when the holder's reference
        // is empty.
        val backstack = checkNotNull((factory.navigatorBackstackHolder as ABPNavigatorBackstackHolderImpl).value.get()) {
            "Navigator backstack holder is empty. Please check if its value was set correctly."
        }
        return ActivityResultProxyImpl(factory.requestCodeSubjects, backstack).block()
    }

    override fun observeActivityResult(requestCode: Int): Observable<ActivityResult>? {
        return byNewLauncher { observeActivityResult(requestCode) }
    }

    override fun startAndObserverResult(externalActivity: ExternalActivity): Observable<ActivityResult>? {
        return byNewLauncher { startAndObserverResult(externalActivity) }
    }
}
