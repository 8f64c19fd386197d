package de.torvonia.ma.abp.moremenu

import androidx.biometric.BiometricManager
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.biometric.BiometricPreferences
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.biometric.BiometricStatusManager
import de.torvonia.ma.abp.biometric.PreferenceData
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rooting.CheckRootingUseCaseImpl
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.moremenu.ui.MoreMenuRouteResolver
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewAction
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewEffect
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewState
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdContainerFragment
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCase
import de.torvonia.ma.abp.untouched
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** The more menu shows the version, the user and the toggles' states, and opens its pages. */
@RunWith(AppTestRunner::class)
class MoreMenuTest {

    private val app = RuntimeEnvironment.getApplication()
    private val shown = mutableListOf<Screen>()
    private val state = BehaviorSubject.create<MoreMenuViewState>()
    private val effects = PublishSubject.create<MoreMenuViewEffect>()
    private val biometric = BiometricStatusManager(app,
        Customization(BundlePreferencesManager(app.getSharedPreferences("bundles", 0), Moshi.Builder().build()), app),
        BiometricPreferences(ModelStoreFactory().createStore(PlainStorage(app.filesDir, "biometric"), PreferenceData::class.java)),
        AndroidKeyStoreImpl(), BiometricManager.from(app))
    private val viewModel: MoreMenuViewModelImpl = run {
        val bundled = ModelStoreFactory().createStore<Configuration>(RawResourceStorage(app, R.raw.configuration), Configuration::class.java)
        val environment = Environment(bundled, bundled.load()!!, BuildConstants("2.4.1", 1, "rev", true, "ABP", "test"))
        val credentials = CredentialHolder(PlainStorage(app.filesDir, "credentials")).apply { setLoginAndPassword("max", "secret") }
        val schedulers = object : SchedulerProvider {
            override fun computation() = Schedulers.trampoline()
            override fun io() = Schedulers.trampoline()
            override fun main() = Schedulers.trampoline()
        }
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.fromAction { shown += screen }
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val persisting = object : CachePreferences(app) {
            override fun getPersistanceState(default: Boolean?) = true
        }
        MoreMenuViewModelImpl(state, effects, navigator, PublishSubject.create(), RenderVersionAndUsernameUseCase(app, environment, credentials),
            PersistenceStateManager(app, persisting), BiometricRequirementsUseCase(biometric), untouched(), CheckRootingUseCaseImpl(emptyList()),
            CompositeDisposable(), schedulers, app.resources)
    }

    @Test
    fun menuShowsVersionUserAndTogglesAndOpensChangeTaxId() {
        viewModel.onAction(MoreMenuViewAction.RefreshState).blockingAwait()
        assertEquals("Version 2.4.1 · MAX", state.value!!.versionAndUsernameText)
        assertEquals(R.string.on, state.value!!.localStorageStateRes)
        assertEquals(R.string.off, state.value!!.biometricStateRes)

        viewModel.onAction(MoreMenuViewAction.OpenChangeTaxID).blockingAwait()
        assertEquals(listOf<Screen>(MoreMenuModule.ChangeTaxIDScreen), shown)
        val route = MoreMenuRouteResolver().resolve(shown.single()) as ResolvedRoute.FragmentRoute<MoreMenuModule>
        assertTrue(route.fragmentFactory(MoreMenuModule.ChangeTaxIDScreen) is ChangeTaxIdContainerFragment)
    }

    /** Switching biometrics on needs an enrolled factor (else the settings dialog), switching off a confirmation. */
    @Test
    fun biometricToggleAsksBeforeItSwitches() {
        val framework: ShadowBiometricManager = Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
        val seen = effects.test()

        framework.setCanAuthenticate(false)
        viewModel.onAction(MoreMenuViewAction.ToggleUseBiometric).blockingAwait()
        framework.setCanAuthenticate(true)
        viewModel.onAction(MoreMenuViewAction.ToggleUseBiometric).blockingAwait()
        assertEquals(listOf<Screen>(AppCodeModule.EnterAppCodeBiometricSetupScreen), shown)

        BiometricRequirementsUseCase(biometric).setActivatedByUser(true).blockingAwait()
        viewModel.onAction(MoreMenuViewAction.ToggleUseBiometric).blockingAwait()
        seen.assertValues(MoreMenuViewEffect.ShowBiometricSettingsDialog, MoreMenuViewEffect.ShowDisableUseBiometricConfirmDialog)

        viewModel.onAction(MoreMenuViewAction.DisableUseBiometric).blockingAwait()
        assertEquals(R.string.off, state.value!!.biometricStateRes)
    }
}
