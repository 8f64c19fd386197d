package de.torvonia.ma.abp.selrira.ui

import android.net.Uri
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.common.selrira.SelriraManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CustomTabsUseCase
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.StatusRepository
import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.SelriraUriHolder
import de.torvonia.ma.abp.selrira.activation.ActivateDeviceUseCase
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase
import de.torvonia.ma.abp.selrira.activation.RequestActivationCodeUseCase
import de.torvonia.ma.abp.selrira.activation.UpdateActivationStateUseCase
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.pin.SelriraPinStorage
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewAction
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewEffect
import de.torvonia.ma.abp.selrira.ui.activatedevice.ActivateDeviceViewState
import de.torvonia.ma.abp.selrira.ui.activatedevice.DefaultActivateDeviceViewModel
import de.torvonia.ma.abp.selrira.ui.activationrequest.ActivationRequestViewEffect
import de.torvonia.ma.abp.selrira.ui.activationfailed.ActivationFailedViewAction
import de.torvonia.ma.abp.selrira.ui.activationfailed.DefaultActivationFailedViewModel
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel
import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.net.CookieManager
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** Requesting an activation code leads to the code-sent screen; entering the code activates the device. */
@RunWith(AppTestRunner::class)
@Config(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class ActivationScreensTest {
    private val trampoline = object : SchedulerProvider {
        override fun computation() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }
    private val backstack = SingleSubject.create<List<Screen>>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.complete()
        override fun isAbleToGoBack() = true
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstack.onSuccess(screens) }
    }

    private fun files(client: LocalBackendClient): GetCustomizationFileUseCase {
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl("https://localhost:${client.backend.port}/").build()
        val downloads = ABPBundlesDownloadConfig(client.environment)
        return GetCustomizationFileUseCase(client.customization, BundleService(client.app, BundlePreferencesManager(client.app.getSharedPreferences("bundles", 0), moshi),
            SmpAuthRepository(retrofit, CookieManager(), downloads), BundleRepository(retrofit, moshi, downloads), downloads, Schedulers.io()))
    }

    private fun preferences(client: LocalBackendClient) =
        SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "selrira-ui"), PreferenceData::class.java))

    @Test
    fun aRequestedCodeIsSentByPostAndARefusedPermissionOffersTheSettings() = LocalBackendClient().use { client ->
        client.connection.registerUserSync("MAX", "Heldenbonus1")
        val viewModel = DefaultActivationRequestViewModel(RequestActivationCodeUseCase(StatusRepository(client.requestHelper, DefaultSchedulerProvider())),
            NetworkManager(client.app), preferences(client), false, PublishSubject.create(), PermissionSettingsIntentCreatorUseCaseImpl(client.app),
            PublishSubject.create(), CompositeDisposable(), trampoline, navigator, files(client), client.app.resources)
        val shown = viewModel.observeEffects().test()

        viewModel.onPermissionResult(2).blockingAwait()
        assertTrue(ActivationRequestViewEffect.ShowPermissionSettingsDialog in shown.values())

        viewModel.onPermissionResult(0).blockingAwait()
        assertEquals(listOf(ActivationModule.CodeSentByPost), client.await(backstack).values().single())
        assertTrue(viewModel.observeState().blockingFirst().isRequestButtonEnabled)
    }

    private fun activateDevice(client: LocalBackendClient, link: SelriraUriHolder = SelriraUriHolder()): DefaultActivateDeviceViewModel {
        val app = client.app
        val selrira = SelriraManager(app, "1.2.300", "ABP", "sdk")
        selrira.reinitializeSelriraSession().blockingAwait()
        val login = GetCurrentLoginUseCase(client.credentialHolder)
        val pins = SelriraPinRepository(SelriraPinStorage(PlainStorage(app.filesDir, "pin-ui")), Random)
        val prefs = preferences(client)
        return DefaultActivateDeviceViewModel(ActivateDeviceUseCase(selrira, login, pins, UpdateSelriraLockedStateUseCaseImpl(BehaviorSubject.create())),
            UpdateActivationStateUseCase(ActivationStatusManager(prefs, IsDeviceActivationRequiredUseCase(selrira, login), CheckPhonePermissionUseCase(app))),
            app, prefs, link, pins, PublishSubject.create(), PermissionSettingsIntentCreatorUseCaseImpl(app),
            CompositeDisposable(), trampoline, navigator, files(client))
    }

    @Test
    fun aWellFormedCodeActivatesTheDeviceWhileShortAndWrongOnesAreRefused() = LocalBackendClient().use { client ->
        val app = client.app
        // A login of its own: the SDK stand-in keeps activated users for the whole run.
        client.credentialHolder.setLoginAndPassword("KIM", "Heldenbonus9")
        val viewModel = activateDevice(client)
        val shown = viewModel.effects.test()

        viewModel.onAction(ActivateDeviceViewAction.OnActivateDeviceClicked("ABCD123")).blockingAwait()
        assertTrue(ActivateDeviceViewEffect.CheckPermissions in shown.values())
        viewModel.handlePermissionResult(0).blockingAwait()
        assertEquals(app.getString(R.string.two_factor_error_activation_code_not_correct_length), viewModel.state.value!!.activationError)

        repeat(3) {
            viewModel.onAction(ActivateDeviceViewAction.OnActivateDeviceClicked("ABC-DEFG")).blockingAwait()
            viewModel.handlePermissionResult(0).blockingAwait()
        }
        assertEquals(app.getString(R.string.two_factor_error_activation_code_not_correct), viewModel.state.value!!.activationError)
        // The third wrong code in a row offers a new one.
        assertEquals(2000, shown.values().filterIsInstance<ActivateDeviceViewEffect.ShowCustomDialog>().single().identification)

        viewModel.onAction(ActivateDeviceViewAction.OnActivateDeviceClicked("ABCD1234")).blockingAwait()
        viewModel.handlePermissionResult(0).blockingAwait()
        assertEquals(viewModel.state.value!!.activationError, listOf(ActivationModule.DeviceActivated), backstack.value)
    }

    @Test
    fun theActivationLinksCodeIsPutInOnceElseTheCodeFieldTakesTheFocus() = LocalBackendClient().use { client ->
        val link = SelriraUriHolder().apply { uri = Uri.parse("https://localhost/activate?code=ABCD-1234"); keyIsNew = true }
        val viewModel = activateDevice(client, link)
        val shown = viewModel.effects.test()

        viewModel.onAction(ActivateDeviceViewAction.ExtractDeeplinkKey).blockingAwait()
        assertEquals(ActivateDeviceViewState("ABCD-1234", null, true), viewModel.state.value)
        // the screen shown again: the link's code is used, the user types
        viewModel.onAction(ActivateDeviceViewAction.ExtractDeeplinkKey).blockingAwait()
        assertEquals(listOf(ActivateDeviceViewEffect.DeepLinkCodeInserted, ActivateDeviceViewEffect.RequestCodeInputFocus), shown.values())
    }

    /** An insurer without a contact form: the contact button's action fails through onError, it does not throw on the tap. */
    @Test
    fun contactWithoutTheInsurersContactFormFailsThroughItsCompletable() {
        val app = RuntimeEnvironment.getApplication()
        val customization = Customization(BundlePreferencesManager(app.getSharedPreferences("no-bundles", 0), Moshi.Builder().build()), app)
        val viewModel = DefaultActivationFailedViewModel(CreateExternalScreenUseCase(customization, CreateExternalUrlIntentUseCase(CustomTabsUseCase(app))))
        viewModel.processAction(ActivationFailedViewAction.OnContactClicked).test().assertError(IllegalStateException::class.java)
    }
}
