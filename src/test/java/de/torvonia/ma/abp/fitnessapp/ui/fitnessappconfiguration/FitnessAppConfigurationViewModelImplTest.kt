package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.app.Application
import org.robolectric.RuntimeEnvironment
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.GarlerexModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.fitnessapp.FetchFitnessTrackersUseCaseImpl
import de.torvonia.ma.abp.fitnessapp.SearchFitnessTrackersUseCaseImpl
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GarlerexWebViewResult
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToScreenForResultUseCase
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.PreferenceData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The tracker list shows what is connected; a connected Google Fit cannot be disconnected here, other trackers go to Garlerex. */
@RunWith(AppTestRunner::class)
class FitnessAppConfigurationViewModelImplTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val connectScreens = mutableListOf<GarlerexModule.ConnectGarlerex>()

    @Test
    fun listsTrackersAndRoutesTheSelection() {
        val state = BehaviorSubject.create<FitnessAppConfigurationViewState>()
        val effects = PublishSubject.create<FitnessAppConfigurationViewEffect>()
        val viewModel = FitnessAppConfigurationViewModelImpl(
            state, effects, PublishSubject.create(), manager, NetworkManager(app),
            FitnessConnectionLostHandler(FitnessTrackerPreferencesImpl(ModelStoreFactory().createStore(
                PlainStorage(app.filesDir, "tracker-manager"), PreferenceData::class.java))),
            app, schedulers, navigator, PublishSubject.create(), PermissionSettingsIntentCreatorUseCaseImpl(app),
            PublishSubject.create(), CompositeDisposable(), app.resources,
            SearchFitnessTrackersUseCaseImpl(FetchFitnessTrackersUseCaseImpl(), app.resources), connect,
            BehaviorSubject.create()
        )
        val shown = effects.test()

        viewModel.onAction(FitnessAppConfigurationViewAction.Initialize).blockingAwait()
        val trackers = (state.value as FitnessAppConfigurationViewState.Showing).trackers
        assertEquals(setOf(FitnessTrackerId.GOOGLEFIT), trackers.filter { it.connected }.map { it.fitnessTrackerId }.toSet())

        viewModel.onAction(FitnessAppConfigurationViewAction.TrackerSelected(FitnessTrackerId.GOOGLEFIT)).blockingAwait()
        viewModel.onAction(FitnessAppConfigurationViewAction.TrackerSelected(FitnessTrackerId.FITBIT)).blockingAwait()

        shown.assertValues(FitnessAppConfigurationViewEffect.ShowUnableToDisconnectAlert)
        assertEquals(listOf(true to FitnessTrackerId.FITBIT.garlerexId), connectScreens.map { it.connect to it.garlerexTrackerId })
    }

    private val manager = object : FitnessTrackerManager {
        override fun connect(trackerId: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun disconnect(trackerId: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun getErrorHandler(id: FitnessTrackerId) = throw UnsupportedOperationException()
        override fun getFitnessStatus() = Single.just(FitnessStatus(setOf(FitnessTrackerId.GOOGLEFIT)))
        override fun verifyConnections(): Single<Boolean> = Single.just(true)
    }
    private val connect = object : GoToScreenForResultUseCase<GarlerexModule.ConnectGarlerex, GarlerexWebViewResult> {
        override val result: Observable<Optional<GarlerexWebViewResult>> = Observable.never()
        override fun goTo(screen: GarlerexModule.ConnectGarlerex) = Completable.fromAction { connectScreens += screen }
        override fun goBack(result: GarlerexWebViewResult) = Completable.complete()
        override fun resetResult() = Completable.complete()
    }
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }
    private val schedulers = object : SchedulerProvider {
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
    }
}
