/*
 * Installs Simple Stack navigation for an activity from a ready-made initial History, doing the
 * Navigator install steps inline. It makes sure the installer has a state changer, finds or adds
 * the headless BackstackHost fragment and copies every installer setting onto it. Only for a host
 * without a backstack does it build the Backstack, its NavigationCore and listeners, and restore
 * saved state. Last, unless initialization is deferred, it attaches the managed state changer.
 */
package de.torvonia.ma.abp.app.start.ui.utils

import android.app.Activity
import android.view.ViewGroup

import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.History
import com.zhuinden.simplestack.NavigationCore
import com.zhuinden.simplestack.navigator.BackstackHost
import com.zhuinden.simplestack.navigator.DefaultStateChanger
import com.zhuinden.simplestack.navigator.Navigator
import com.zhuinden.statebundle.StateBundle

import de.torvonia.ma.abp.core.android.ui.R

import io.reactivex.functions.Function

import timber.log.Timber

class ConfigureInitialNavigationFunction(private val installer: Navigator.Installer, impl: NavConfiguratorUseCaseImpl,
        private val activity: Activity): Function<Any, Any> {
    /**
     * Receives the History built by CreateInitialNavHistoryFunction; any other input fails the
     * cast with ClassCastException. The method returns Unit, so callers downstream only learn that
     * it completed.
     */
    override fun apply(t: Any){
        val initialKeys =  t as History<*>
        Timber.tag("NavConfigurator").v("Created initial history: $initialKeys")

        // Looked up in the activity's current view tree, so this is null if the content view is
        // not set yet; that case is rejected only after the state changer step.
        val container = activity.findViewById<ViewGroup>(R.id.ca_mha_fl_main_content_area)



        // A state changer already on the installer, such as the global one
        // NavConfiguratorUseCaseImpl sets, is kept; only otherwise is a DefaultStateChanger built
        // for the container, with persisted container children turned on.
        if (installer.stateChanger == null) {
            installer.shouldPersistContainerChild = true
            installer.stateChanger =
                DefaultStateChanger(
                    activity,
                    container,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
        }

        if (container == null) {
            throw IllegalArgumentException("Container cannot be null!")
        }
        if (initialKeys.isEmpty()) {
            throw IllegalArgumentException("Initial keys cannot be null!");
        }

        // Found by tag first, so a host fragment already in the fragment manager is reused instead
        // of a second one being added.
        var backstackHost: BackstackHost? =
            activity.fragmentManager.findFragmentByTag("NAVIGATOR_BACKSTACK_HOST") as BackstackHost?
        if (backstackHost == null) {
            backstackHost = BackstackHost()
            activity.fragmentManager.beginTransaction()
                .add(backstackHost, "NAVIGATOR_BACKSTACK_HOST").commit()
            // Runs the add right away, so the fragment is attached before the rest of this method
            // reads and sets it.
            activity.fragmentManager.executePendingTransactions()
        }

        // Every installer setting is copied onto the host, a reused one included, so the values
        // from this call replace earlier ones.
        backstackHost.stateChanger = installer.stateChanger
        backstackHost.keyFilter = installer.keyFilter
        backstackHost.keyParceler = installer.keyParceler
        backstackHost.stateClearStrategy = installer.stateClearStrategy
        backstackHost.scopedServices = installer.scopedServices
        backstackHost.globalServices = installer.globalServices
        backstackHost.globalServiceFactory = installer.globalServiceFactory
        backstackHost.stateChangeCompletionListeners = installer.stateChangeCompletionListeners
        backstackHost.shouldPersistContainerChild = installer.shouldPersistContainerChild

        backstackHost.container = container
        backstackHost.initialKeys = initialKeys
        val isInitializeDeferred = installer.isInitializeDeferred

        // Create and configure the backstack only once per host
        if (backstackHost.backstack == null) {
            // A reused host that already has a backstack skips this block, so its existing
            // backstack keeps its filter, parceler, services and listeners.
            val newBackstack = Backstack()
            backstackHost.backstack = newBackstack

            val keyFilter = backstackHost.keyFilter
            val existingCore = newBackstack.core
            if (existingCore != null) {
                throw IllegalStateException("Custom key filter should be set before calling `setup()`")
            }
            if (keyFilter == null) {
                throw IllegalArgumentException("The key filter cannot be null!")
            }
            newBackstack.keyFilter = keyFilter

            val keyParceler = backstackHost.keyParceler
            if (existingCore != null) {
                throw IllegalStateException("Custom key parceler should be set before calling `setup()`")
            }
            if (keyParceler == null) {
                throw IllegalArgumentException("The key parceler cannot be null!")
            }
            newBackstack.keyParceler = keyParceler

            val stateClearStrategy = backstackHost.stateClearStrategy
            if (existingCore != null) {
                throw IllegalStateException("Custom state clear strategy should be set before calling `setup()`")
            }
            if (stateClearStrategy == null) {
                throw IllegalArgumentException("The state clear strategy cannot be null!")
            }
            newBackstack.stateClearStrategy = stateClearStrategy

            // Optional services are applied only when present, and each one is guarded against
            // being set after the initial state change has run.
            val scopedServices = backstackHost.scopedServices
            if (scopedServices != null) {
                if (newBackstack.didRunInitialStateChange) {
                    throw IllegalStateException("Scope provider should be set before the initial state change!")
                }
                newBackstack.scopeManager.scopedServices = scopedServices
            }

            val globalServices = backstackHost.globalServices
            if (globalServices != null) {
                val hostBackstack = backstackHost.backstack
                if (hostBackstack.didRunInitialStateChange) {
                    throw IllegalStateException("Scope provider should be set before the initial state change!")
                }
                hostBackstack.scopeManager.globalServices = globalServices
            }

            val globalServiceFactory = backstackHost.globalServiceFactory
            if (globalServiceFactory != null) {
                val hostBackstack = backstackHost.backstack
                if (hostBackstack.didRunInitialStateChange) {
                    throw IllegalStateException("Scope provider should be set before the initial state change!")
                }
                hostBackstack.scopeManager.globalServiceFactory = globalServiceFactory
            }

            val hostBackstack = backstackHost.backstack
            // The core is built from the initial keys and linked to the backstack in both
            // directions; the state changer calls below go through it.
            val navigationCore = NavigationCore(backstackHost.initialKeys)
            hostBackstack.core = navigationCore
            navigationCore.backstack = hostBackstack

            // The backstack's own managed completion listener goes straight into the core's list
            // after the thread check, ahead of the installer's listeners added in the loop below.
            val managedCompletionListener = hostBackstack.managedStateChangerCompletionListener
            if (managedCompletionListener == null) {
                throw IllegalArgumentException("Null completion listener cannot be added!")
            }
            navigationCore.assertCorrectThread()
            navigationCore.completionListeners.add(managedCompletionListener)

            for (listener in backstackHost.stateChangeCompletionListeners) {
                backstackHost.backstack.addStateChangeCompletionListener(listener)
            }

            // Saved state, if the host has any, is restored from the NAVIGATOR_STATE_BUNDLE entry
            // once the core and listeners exist.
            val savedInstanceState = backstackHost.savedInstanceState
            if (savedInstanceState != null) {
                backstackHost.backstack.fromBundle(savedInstanceState.getParcelable<StateBundle>("NAVIGATOR_STATE_BUNDLE"))
            }
        }

        // Attach the state changer unless initialization is deferred
        if (!isInitializeDeferred) {
            // With deferred initialization this block is skipped, and the backstack is left
            // without an attached state changer.
            val hostBackstack = backstackHost.backstack
            val stateChanger = backstackHost.stateChanger
            val core = hostBackstack.core
            if (core == null) {
                throw IllegalStateException("You must call `setup()` before calling `setStateChanger()`.")
            }
            // Any state changer already on the core is removed first, so the core never holds two.
            if (core.hasStateChanger()) {
                hostBackstack.core.removeStateChanger()
            }
            hostBackstack.stateChanger = stateChanger
            if (stateChanger != null) {
                if (!hostBackstack.didRunInitialStateChange) {
                    hostBackstack.didRunInitialStateChange = true
                }
                hostBackstack.isStateChangerAttached = true
                // The core receives the backstack's managed state changer rather than the raw one
                // stored just above.
                hostBackstack.core.setStateChanger(hostBackstack.managedStateChanger, 0)
            }
        }

        val backstack = backstackHost.backstack
        Timber.tag("NavConfigurator").v("Installed stack: $backstack, ${backstack.history}")
    }

}
