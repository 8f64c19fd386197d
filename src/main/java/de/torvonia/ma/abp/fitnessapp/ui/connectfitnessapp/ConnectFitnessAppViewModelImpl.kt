/*
 * Turns the screen's actions into backstack changes or a tracker connection check, and reports
 * view states through one shared PublishSubject. The fragment observes observeEffects and sends
 * actions through onAction. Effects reach only subscribers present when they are emitted, so
 * observing must start before the load action is subscribed.
 */
package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.ConnectApp
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.LoadConnectFitnessAppData
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppAction.NotNow
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect.ShowConnectFitnessAppView
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppEffect.ShowLoadingConnectFitnessAppView
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * effectSubject is written by onAction and read through observeEffects, so both must get the same
 * instance.
 */
open class ConnectFitnessAppViewModelImpl(
    private val effectSubject: PublishSubject<ConnectFitnessAppEffect>,
    private val fitnessTrackerManager: FitnessTrackerManager,
    private val navigatorBackstack: ABPNavigatorBackstack,
) :
    ConnectFitnessAppViewModel() {

    /**
     * Each call builds its own chain that drops an effect equal to the one just before it; two
     * loads in a row give loading, result, loading, result, and all pass since neighbours differ.
     * hide() stops callers from casting back to the subject and emitting.
     */
    override fun observeEffects(): Observable<ConnectFitnessAppEffect> =
        effectSubject.distinctUntilChanged().hide()

    override fun onAction(action: ConnectFitnessAppAction): Completable =
        when (action) {
            ConnectApp -> {
                // Replaces the whole backstack with the dashboard and, on top, the fitness app
                // configuration in onboarding mode.
                navigatorBackstack.setNewBackstack(
                    listOf(
                        DashboardModule.Dashboard,
                        FitnessAppModule.FitnessAppConfiguration(inOnboardingFlow = true),
                    ),
                )
            }

            NotNow -> {
                // Skipping leaves only the dashboard in the backstack.
                navigatorBackstack.setNewBackstack(
                    listOf(
                        DashboardModule.Dashboard,
                    ),
                )
            }

            // Loading is shown when this is subscribed. The view then reports connected when at
            // least one tracker is still verified as connected.
            LoadConnectFitnessAppData ->
                fitnessTrackerManager.verifyConnections()
                    .map {
                        // Emit the connect view once it is known whether any tracker is connected
                        effectSubject.onNext(
                            ShowConnectFitnessAppView(
                                isAnyFitnessTrackerConnected = it
                            )
                        )
                    }
                    .doOnSubscribe {
                        // Runs on subscription; through the fragment's subscribeTo that is on the
                        // io scheduler, which is why the fragment moves effects to main.
                        effectSubject.onNext(
                            ShowLoadingConnectFitnessAppView
                        )
                    }
                    .doOnError {
                        // On failure the screen still leaves loading and shows the not connected
                        // texts; the error then goes on to the subscriber, which logs it.
                        effectSubject.onNext(
                            ShowConnectFitnessAppView(
                                isAnyFitnessTrackerConnected = false
                            )
                        )
                    }
                    .ignoreElement()
        }

}
