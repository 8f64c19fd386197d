package de.torvonia.ma.abp.moremenu

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import androidx.biometric.BiometricManager
import com.google.android.material.textfield.TextInputLayout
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
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewModel
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewModelImpl
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewState
import de.torvonia.ma.abp.core.android.ui.banner.UpdateBannersUseCase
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
import de.torvonia.ma.abp.moremenu.ui.MoreMenuContainerFragment
import de.torvonia.ma.abp.moremenu.ui.MoreMenuContentFragment
import de.torvonia.ma.abp.moremenu.ui.MoreMenuRouteResolver
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModel
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewAction
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewEffect
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewState
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdContainerFragment
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModel
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewModelImpl
import de.torvonia.ma.abp.moremenu.ui.changetaxid.ChangeTaxIdViewState
import de.torvonia.ma.abp.taxid.TaxIdState
import de.torvonia.ma.abp.taxid.ui.TaxIdValidator
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModel
import de.torvonia.ma.abp.taxid.ui.TaxIdViewModelImpl
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCase
import de.torvonia.ma.abp.untouched
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import magnet.Magnet
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    private val schedulers = object : SchedulerProvider {
        override fun computation() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.complete()
        override fun goTo(screen: Screen) = Completable.fromAction { shown += screen }
        override fun isAbleToGoBack() = false
        override fun replaceTop(screen: Screen) = Completable.complete()
        override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
    }
    private val viewModel: MoreMenuViewModelImpl = run {
        val bundled = ModelStoreFactory().createStore<Configuration>(RawResourceStorage(app, R.raw.configuration), Configuration::class.java)
        val environment = Environment(bundled, bundled.load()!!, BuildConstants("2.4.1", 1, "rev", true, "ABP", "test"))
        val credentials = CredentialHolder(PlainStorage(app.filesDir, "credentials")).apply { setLoginAndPassword("max", "secret") }
        val persisting = object : CachePreferences(app) {
            override fun getPersistanceState(default: Boolean?) = true
        }
        MoreMenuViewModelImpl(state, effects, navigator, PublishSubject.create(), RenderVersionAndUsernameUseCase(app, environment, credentials),
            PersistenceStateManager(app, persisting), BiometricRequirementsUseCase(biometric), untouched(), CheckRootingUseCaseImpl(emptyList()),
            CompositeDisposable(), schedulers, app.resources)
    }

    @Test
    fun hubShowsVersionUserAndTogglesAndOpensChangeTaxId() {
        val container = MoreMenuContainerFragment().apply {
            scope = Magnet.createRootScope()
                .bind(ABPNavigatorBackstack::class.java, navigator)
                .bind(MoreMenuViewModel::class.java, viewModel)
                .bind(SchedulerProvider::class.java, schedulers)
                .bind(BannerViewModel::class.java, BannerViewModelImpl(BehaviorSubject.createDefault(BannerViewState(listOf())),
                    UpdateBannersUseCase(), schedulers, CompositeDisposable()))
                .bind(PublishSubject::class.java, PublishSubject.create<BannerEvent>(), "MORE_MENU_BANNER_EVENT_SUBJECT")
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        val menu = container.childFragmentManager.fragments.filterIsInstance<MoreMenuContentFragment>().single()

        assertEquals("Version 2.4.1 · MAX", menu.findPrefByResId(R.string.mmu_setting_version_user_key).title)
        assertEquals(app.getString(R.string.on), menu.findPrefByResId(R.string.mmu_setting_use_local_storage_key).summary)
        assertEquals(app.getString(R.string.off), menu.findPrefByResId(R.string.mmu_setting_use_biometric_key).summary)

        menu.findPrefByResId(R.string.mmu_setting_change_tax_id_key).performClick()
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

    /** The change screen embeds the tax id view; sending is possible with an empty or a complete tax id only. */
    @Test
    fun changeTaxIdSendsOnlyAnEmptyOrCompleteId() {
        val taxIdInformation = BehaviorSubject.createDefault<TaxIdState>(TaxIdState.NotLoaded)
        val container = ChangeTaxIdContainerFragment().apply {
            scope = Magnet.createRootScope()
                .bind(ABPNavigatorBackstack::class.java, navigator)
                .bind(SchedulerProvider::class.java, schedulers)
                .bind(ChangeTaxIdViewModel::class.java, ChangeTaxIdViewModelImpl(BehaviorSubject.createDefault(ChangeTaxIdViewState(false)),
                    PublishSubject.create(), taxIdInformation, PublishSubject.create(), navigator, untouched(), CompositeDisposable(),
                    schedulers, app.resources, untouched()))
                .bind(TaxIdViewModel::class.java, TaxIdViewModelImpl(untouched(), untouched(), CompositeDisposable(), taxIdInformation,
                    BehaviorSubject.createDefault<TaxIdViewState>(TaxIdViewState.Loaded.TaxIdNotAvailable), PublishSubject.create(),
                    BehaviorSubject.createDefault(false), navigator, app))
                .bind(TaxIdValidator::class.java, TaxIdValidator())
                .bind(BehaviorSubject::class.java, BehaviorSubject.createDefault(false), "RELOAD_TAX_ID_INDICATOR")
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        val send = container.requireView().findViewById<View>(R.id.cticf_mb_send)
        val input = container.requireView().findViewById<TextInputLayout>(R.id.ti_til_tax_id).editText!!
        assertTrue(send.isEnabled)

        input.setText("1234567")
        assertFalse(send.isEnabled)
        input.setText("12345678901")
        assertTrue(send.isEnabled)
    }
}
