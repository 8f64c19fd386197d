package de.torvonia.ma.abp.app.code.ui

import androidx.biometric.BiometricManager
import com.squareup.moshi.Moshi
import com.sybase.persistence.PrivateDataVault
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewAction
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewEffect
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewAction
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewState
import de.torvonia.ma.abp.app.code.ui.codedefine.DefaultAppCodeDefinitionViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCase
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCase
import de.torvonia.ma.abp.app.util.PrefsUtils
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricPreferences
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.biometric.BiometricStatusManager
import de.torvonia.ma.abp.biometric.PreferenceData
import de.torvonia.ma.abp.biometric.ResetBiometricUseCaseImpl
import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.CookieManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import org.robolectric.annotation.Config

/** Defining, changing and confirming the app code for biometrics, on the real vault and preference store. */
@RunWith(AppTestRunner::class)
@Config(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class AppCodeScreensTest {
    private val client = LocalBackendClient()
    private val app = client.app
    private val customization = client.customization
    private val policy = customization.passwordPolicy!!

    init {
        app.scope.bind(CredentialHolder::class.java, client.credentialHolder)
        app.scope.bind(AppCidStorage::class.java, client.appCidStorage)
    }
    private val storage = VaultHandlerAppCodeStorage(VaultHandlerHolder().apply { vaultHandler = VaultHandler(app) })
    private val preferences = AppCodePreferences(customization,
        ModelStoreFactory().createStore<AppCodePreferenceData>(PlainStorage(app.filesDir, "app-code"), AppCodePreferenceData::class.java))
    private val utils = AppCodeUtils(customization, preferences)
    private val biometrics = BiometricStatusManager(app, customization, BiometricPreferences(ModelStoreFactory()
        .createStore(PlainStorage(app.filesDir, "biometric"), PreferenceData::class.java)), AndroidKeyStoreImpl(), BiometricManager.from(app))
    private val screens = mutableListOf<Any>()
    private val navigator = object : ABPNavigatorBackstack {
        override fun goBack() = Completable.fromAction { screens += "back" }
        override fun goTo(screen: Screen) = Completable.fromAction { screens += screen }
        override fun isAbleToGoBack() = true
        override fun replaceTop(screen: Screen) = Completable.fromAction { screens += screen }
        override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { this@AppCodeScreensTest.screens.addAll(screens) }
    }

    private val trampoline = object : SchedulerProvider {
        override fun computation() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }

    @After
    fun tearDown() {
        PrivateDataVault.deleteVault("HeBoVault")
        client.close()
    }

    private fun files(): GetCustomizationFileUseCase {
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl("https://localhost:${client.backend.port}/").build()
        val downloads = ABPBundlesDownloadConfig(client.environment)
        return GetCustomizationFileUseCase(customization, BundleService(app, BundlePreferencesManager(app.getSharedPreferences("bundles", 0), moshi),
            SmpAuthRepository(retrofit, CookieManager(), downloads), BundleRepository(retrofit, moshi, downloads), downloads, Schedulers.io()))
    }

    private fun createVault(appCode: String) = storage.saveAppCode(appCode.toCharArray(), policy).blockingAwait()

    private fun definitionViewModel(effects: PublishSubject<AppCodeDefinitionViewEffect>) =
        DefaultAppCodeDefinitionViewModel(effects, BehaviorSubject.createDefault(AppCodeDefinitionViewState(false, false, false)),
            AppCodeDefinitionUseCase(customization, utils, AppCodeRequirementErrorResolver(app), preferences, storage, NetworkManager(app)),
            BiometricRequirementsUseCase(biometrics), files(), navigator, app.resources)

    @Test
    fun definingAStrongCodeCreatesTheVaultAndGoesOnAShortOneIsRefusedAWeakOneAsked() {
        val effects = PublishSubject.create<AppCodeDefinitionViewEffect>()
        val shown = effects.test()
        val viewModel = definitionViewModel(effects)

        viewModel.onAction(AppCodeDefinitionViewAction.RequestSetAppCode("4711".toCharArray(), "4711".toCharArray())).blockingAwait()
        val tooShort = app.getString(R.string.appcode_error_pretext) + " " + app.getString(R.string.appcode_error_under_min_length, policy.lengthRequired)
        assertEquals(AppCodeDefinitionViewEffect.AppCodeDefinitionError(tooShort), shown.values().last())
        assertFalse(storage.isInitialized())

        viewModel.onAction(AppCodeDefinitionViewAction.RequestSetAppCode("4711ab".toCharArray(), "4711ab".toCharArray())).blockingAwait()
        assertEquals(AppCodeDefinitionViewEffect.AppCodeShowDialogMinimalCriteria, shown.values().last())
        assertFalse(storage.isInitialized())

        viewModel.onAction(AppCodeDefinitionViewAction.RequestSetAppCode("4711abcd".toCharArray(), "4711abcd".toCharArray())).blockingAwait()
        assertTrue(storage.isAppCodeValid("4711abcd".toCharArray()).blockingGet())
        assertEquals(policy.calculatedRetryLimit, preferences.requireData().remainingRetryCount)
        assertTrue((screens.single() as OnBoardingModule.AcceptLocalFiles).inOnboardingFlow)
    }

    @Test
    fun changingTheCodeNeedsTheOldOneAndAWrongOldOneCostsATry() {
        createVault("4711ab")
        preferences.setPasswordPolicy(policy)
        val effects = PublishSubject.create<AppCodeChangeViewEffect>()
        val shown = effects.test()
        val banners = PublishSubject.create<BannerEvent>()
        val bannersShown = banners.test()
        val viewModel = changeViewModel(effects, banners)

        viewModel.onAction(AppCodeChangeViewAction.OnSaveButtonClicked("0815cdef".toCharArray(), "0815cdef".toCharArray(), "4711ac".toCharArray())).blockingAwait()
        assertEquals(AppCodeChangeViewEffect.InvalidOldAppCodeEntered(policy.calculatedRetryLimit - 1), shown.values().last())
        assertTrue(screens.isEmpty())

        viewModel.onAction(AppCodeChangeViewAction.OnSaveButtonClicked("0815cdef".toCharArray(), "0815cdef".toCharArray(), "4711ab".toCharArray())).blockingAwait()
        assertTrue(storage.isAppCodeValid("0815cdef".toCharArray()).blockingGet())
        assertFalse(storage.isAppCodeValid("4711ab".toCharArray()).blockingGet())
        assertEquals(policy.calculatedRetryLimit, preferences.requireData().remainingRetryCount)
        assertEquals(listOf<Any>("back"), screens)
        assertTrue(bannersShown.values().single() is BannerEvent.ActivateBanner)
    }

    @Test
    fun changingTheCodeOfALockedVaultLocksItAgain() {
        createVault("4711ab")
        val vaultHandler = checkNotNull(storage.vaultHandlerHolder.vaultHandler)
        vaultHandler.mVault.lock()
        vaultHandler.unlockAndChangeAppCode("4711ab".toCharArray(), policy, "0815cdef".toCharArray())
        assertFalse(vaultHandler.isVaultUnlocked())
        assertTrue(storage.isAppCodeValid("0815cdef".toCharArray()).blockingGet())
    }

    @Test
    fun definingWithBiometricsOnHandsTheWholeCodeToTheEncryption() {
        BiometricRequirementsUseCase(biometrics).setActivatedByUser(true).blockingAwait()
        val effects = PublishSubject.create<AppCodeDefinitionViewEffect>()
        val shown = effects.test()

        definitionViewModel(effects).onAction(AppCodeDefinitionViewAction.RequestSetAppCode("4711abcd".toCharArray(), "4711abcd".toCharArray())).blockingAwait()
        assertEquals(AppCodeDefinitionViewEffect.RequestCompleteBiometricEncryption("4711abcd".toCharArray()), shown.values().last())
        assertTrue(screens.isEmpty())
    }

    private fun changeViewModel(effects: PublishSubject<AppCodeChangeViewEffect>, banners: PublishSubject<BannerEvent>) =
        AppCodeChangeViewModelImpl(PublishSubject.create(), effects, BehaviorSubject.createDefault(AppCodeChangeViewState()), banners,
            AppCodeChangeUseCase(customization, utils, AppCodeRequirementErrorResolver(app), preferences, storage, NetworkManager(app)),
            BiometricRequirementsUseCase(biometrics), ResetBiometricUseCaseImpl(biometrics),
            AppResetUseCase(app, AppReset(emptyList()), ClearPreferencesKeepingImportantDataUseCase(PrefsUtils(app)), VaultHandlerClearUseCase(app, VaultHandlerHolder())),
            navigator, trampoline, CompositeDisposable(), app.resources, files())

    @Test
    fun aWrongOldCodeWithTheLastTryWipesTheAppAndShowsTheInvalidatedScreen() {
        createVault("4711ab")
        preferences.modelStore.save(AppCodePreferenceData(policy, 1))

        changeViewModel(PublishSubject.create(), PublishSubject.create())
            .onAction(AppCodeChangeViewAction.OnSaveButtonClicked("0815cdef".toCharArray(), "0815cdef".toCharArray(), "4711ac".toCharArray())).blockingAwait()
        assertEquals(listOf<Any>(AppCodeModule.AppCodeInvalidated), screens)
    }

    @Test
    fun biometricSetupAsksForTheCodeBeforeThePromptAndEncryptsItAfterwards() {
        createVault("4711ab")
        preferences.setPasswordPolicy(policy)
        val effects = PublishSubject.create<EnterAppCodeBiometricSetupViewEffect>()
        val shown = effects.test()
        val state = BehaviorSubject.createDefault<EnterAppCodeViewState>(EnterAppCodeViewState.Initialized(true))
        val results = PublishSubject.create<AuthResult>()
        val viewModel = DefaultEnterAppCodeBiometricSetupViewModel(effects, state, results,
            EnterAppCodeUseCase(storage, utils, customization, NetworkManager(app), PersistenceStateManager(app, CachePreferences(app))),
            BiometricRequirementsUseCase(biometrics), navigator, trampoline, CompositeDisposable())
        viewModel.wireUp()

        viewModel.onAction(EnterAppCodeBiometricSetupViewAction.ConfirmAppCode("4711ac".toCharArray())).blockingAwait()
        assertEquals(EnterAppCodeViewState.InvalidAppCodeEntered(policy.calculatedRetryLimit - 1, true), state.value)
        assertFalse(EnterAppCodeBiometricSetupViewEffect.ShowBiometricPrompt in shown.values())

        viewModel.onAction(EnterAppCodeBiometricSetupViewAction.ConfirmAppCode("4711ab".toCharArray())).blockingAwait()
        assertTrue(EnterAppCodeBiometricSetupViewEffect.ShowBiometricPrompt in shown.values())

        results.onNext(AuthResult.AppCodeEncryptionAuthSuccess)
        assertTrue(BiometricRequirementsUseCase(biometrics).isActivatedByUser().blockingGet())
        assertEquals(EnterAppCodeBiometricSetupViewEffect.RequestCompleteBiometricEncryption, shown.values().last())
        results.onNext(AuthResult.AppCodeEncryptionSuccess("cipher"))
        assertEquals(listOf<Any>("back"), screens)
    }
}
