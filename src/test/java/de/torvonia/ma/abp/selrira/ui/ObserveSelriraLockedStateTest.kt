package de.torvonia.ma.abp.selrira.ui

import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCase
import de.torvonia.ma.abp.app.util.PrefsUtils
import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateViewModelImpl
import de.torvonia.ma.abp.selrira.ui.lockobserver.SelriraLockedStateViewEffect
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** A device the SDK reports locked asks for the lock dialog and blocks further logins until the user signs in again. */
@RunWith(AppTestRunner::class)
class ObserveSelriraLockedStateTest {

    @Test
    fun lockedDeviceShowsTheDialogAndIsRemembered() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "selrira"), PreferenceData::class.java))
        prefs.setSelriraState(SelriraState.FINISHED).blockingAwait()
        val trampoline = object : SchedulerProvider {
            override fun computation() = Schedulers.trampoline()
            override fun io() = Schedulers.trampoline()
            override fun main() = Schedulers.trampoline()
        }
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val lockedState = BehaviorSubject.create<SelriraLockedState>()
        val effects = PublishSubject.create<SelriraLockedStateViewEffect>()
        val reset = AppResetUseCase(app, AppReset(emptyList()), ClearPreferencesKeepingImportantDataUseCase(PrefsUtils(app)),
            VaultHandlerClearUseCase(app, VaultHandlerHolder()))
        val viewModel = ObserveSelriraLockedStateViewModelImpl(effects, lockedState, reset, navigator, CompositeDisposable(), trampoline, prefs)
        val shown = viewModel.effectObservable.test()

        viewModel.wireUp()
        lockedState.onNext(SelriraLockedState.Locked(SelriraErrorException.UserLockedError))

        shown.assertValue(SelriraLockedStateViewEffect.ShowDeviceLockedDialog)
        assertTrue(prefs.modelStore.load()!!.shouldShowDeactivatedPopup)
    }
}
