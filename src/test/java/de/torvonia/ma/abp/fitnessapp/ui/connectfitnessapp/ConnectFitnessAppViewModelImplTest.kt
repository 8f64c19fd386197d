package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** The connect prompt shows whether a tracker is connected and leads on to the configuration under the dashboard. */
class ConnectFitnessAppViewModelImplTest {

    private val backstacks = mutableListOf<List<Screen>>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
    }
    private val manager = object : FitnessTrackerManager {
        override fun connect(trackerId: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun disconnect(trackerId: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun getErrorHandler(id: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun getFitnessStatus() = throw UnsupportedOperationException()
        override fun verifyConnections(): Single<Boolean> = Single.just(true)
    }

    @Test
    fun showsConnectedStateAndConnectGoesToConfiguration() {
        val effects = PublishSubject.create<ConnectFitnessAppEffect>()
        val viewModel = ConnectFitnessAppViewModelImpl(effects, manager, navigator)
        val shown = viewModel.observeEffects().test()

        viewModel.onAction(ConnectFitnessAppAction.LoadConnectFitnessAppData).blockingAwait()
        viewModel.onAction(ConnectFitnessAppAction.ConnectApp).blockingAwait()

        shown.assertValues(ConnectFitnessAppEffect.ShowLoadingConnectFitnessAppView,
            ConnectFitnessAppEffect.ShowConnectFitnessAppView(isAnyFitnessTrackerConnected = true))
        assertEquals(listOf(DashboardModule.Dashboard, FitnessAppModule.FitnessAppConfiguration()), backstacks.single())
    }
}
