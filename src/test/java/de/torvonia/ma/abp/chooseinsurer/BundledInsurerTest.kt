package de.torvonia.ma.abp.chooseinsurer

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerUseCase
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewState
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CustomTabsUseCase
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewAction
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewAction
import de.torvonia.ma.abp.onboarding.loginregistration.register.RegisterViewModelImpl
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import magnet.Magnet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The local backend's insurer, as its root bundle gives it: offered to choose today, its password and registration pages open. */
@RunWith(AppTestRunner::class)
class BundledInsurerTest {

    @Test
    fun theInsurerIsListedAndItsLoginLinksOpen() {
        val app = RuntimeEnvironment.getApplication()
        val bundles = BundlePreferencesManager(app.getSharedPreferences("bundles", 0), Moshi.Builder().build())
        bundles.sharedPreferences.edit().putString("JSON_CONFIG_root",
            String(LocalBackend::class.java.getResourceAsStream("bundles/root.config.json")!!.readBytes())).commit()
        val customization = Customization(bundles, app)
        val scope = Magnet.createRootScope().bind(ChooseInsurerUseCase::class.java, ChooseInsurerUseCase(customization, untouched(), DeviceTimeProvider()))
        @Suppress("UNCHECKED_CAST")
        val state = ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory().create(scope) as BehaviorSubject<ChooseInsurerViewState>
        assertEquals(listOf("Lokale Testkasse"), state.value!!.insurersNames)

        customization.saveCurrentInsurerName("heldenbonus_local")
        val opened = mutableListOf<String?>()
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.fromAction { opened += (screen as ExternalActivity).intent.dataString }
            override fun isAbleToGoBack() = true
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val links = CreateWebViewExternalActivity(customization, CreateExternalUrlIntentUseCase(CustomTabsUseCase(app)))
        DefaultLoginViewModel(untouched(), links, untouched(), navigator).onAction(LoginViewAction.OnForgetPasswordClicked).blockingAwait()
        RegisterViewModelImpl(BehaviorSubject.create(), PublishSubject.create(), links, untouched(), navigator)
            .onAction(RegisterViewAction.OnRegisterClicked).blockingAwait()
        assertEquals(listOf("https://localhost:8443/passwort-vergessen", "https://localhost:8443/registrierung"), opened)
    }
}
