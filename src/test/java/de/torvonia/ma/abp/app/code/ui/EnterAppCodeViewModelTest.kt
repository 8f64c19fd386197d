package de.torvonia.ma.abp.app.code.ui

import androidx.biometric.BiometricManager
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.squareup.moshi.Moshi
import com.sybase.persistence.PrivateDataVault
import de.torvonia.common.bundle.BundleService
import de.torvonia.common.bundle.download.BundleRepository
import de.torvonia.common.bundle.download.SmpAuthRepository
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewAction
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewEffect
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.app.reset.usecase.ClearPreferencesKeepingImportantDataUseCase
import de.torvonia.ma.abp.app.util.PrefsUtils
import de.torvonia.ma.abp.biometric.BiometricPreferences
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.biometric.BiometricStatusManager
import de.torvonia.ma.abp.biometric.PreferenceData
import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CustomTabsUseCase
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.customization.ABPBundlesDownloadConfig
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.onboarding.login.CheckUserStatusUseCase
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.repository.StatusRepository
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCaseImpl
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.CookieManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import org.robolectric.annotation.Config as RobolectricConfig

/** At the start, a wrong app code shows the tries left; the right one unlocks, signs in and leaves the entry screen. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class EnterAppCodeViewModelTest {

    @Test
    fun wrongCodeShowsRemainingTriesAndTheRightOneLeavesTheScreen() = LocalBackendClient().use { client ->
        val app = client.app
        val customization = client.customization
        app.scope.bind(CredentialHolder::class.java, client.credentialHolder)
        app.scope.bind(AppCidStorage::class.java, client.appCidStorage)
        EncryptionKeyManager.setPref("KeyAlreadyGenerated", true, app)
        val vault = VaultHandlerHolder().apply { vaultHandler = VaultHandler(app) }
        PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray()).apply {
            setString("key", "db-key"); setString("username", "max"); setString("password", "Heldenbonus1"); lock()
        }
        check(client.connection.registerUserSync("MAX", "Heldenbonus1"))
        val preferences = AppCodePreferences(customization,
            ModelStoreFactory().createStore<AppCodePreferenceData>(PlainStorage(app.filesDir, "app-code"), AppCodePreferenceData::class.java))
        preferences.setPasswordPolicy(customization.passwordPolicy!!)
        val persistence = PersistenceStateManager(app, CachePreferences(app))
        val moshi = Moshi.Builder().build()
        val retrofit = Retrofit.Builder().baseUrl("https://localhost:${client.backend.port}/").addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
        val downloads = ABPBundlesDownloadConfig(client.environment)
        val bundles = BundleService(app, BundlePreferencesManager(app.getSharedPreferences("bundles", 0), moshi),
            SmpAuthRepository(retrofit, CookieManager(), downloads), BundleRepository(retrofit, moshi, downloads), downloads, Schedulers.io())
        val biometrics = BiometricStatusManager(app, customization, BiometricPreferences(ModelStoreFactory()
            .createStore(PlainStorage(app.filesDir, "biometric"), PreferenceData::class.java)), AndroidKeyStoreImpl(), BiometricManager.from(app))
        var wentBack = false
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.fromAction { wentBack = true }
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = true
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.complete()
        }
        val effects = PublishSubject.create<EnterAppCodeViewEffect>()
        val state = BehaviorSubject.createDefault<EnterAppCodeViewState>(EnterAppCodeViewState.Initialized(true))
        val viewModel = EnterAppCodeViewModelImpl(effects, state,
            EnterAppCodeUseCase(VaultHandlerAppCodeStorage(vault),
                AppCodeUtils(customization, preferences), customization, NetworkManager(app), persistence),
            BiometricRequirementsUseCase(biometrics),
            CheckUserStatusUseCase(client.environment, customization, UpdateBundlesUseCase(bundles, NetworkManager(app), customization),
                StatusRepository(client.requestHelper, DefaultSchedulerProvider()), persistence),
            AppResetUseCase(app, AppReset(emptyList()), ClearPreferencesKeepingImportantDataUseCase(PrefsUtils(app)), VaultHandlerClearUseCase(app, VaultHandlerHolder())),
            GetCustomizationFileUseCase(customization, bundles),
            DisplayMaintenancePopupIfRequired(MaintenanceInfoHelper(app, customization, DeviceTimeProvider())),
            CacheInvalidator(app),
            CreateSessionIfNecessaryUseCaseImpl(client.sessions, client.sessionIdHolder, IsDeviceActivatedUseCase(client.selriraPreferences)),
            persistence, navigator, CreateWebViewExternalActivity(customization, CreateExternalUrlIntentUseCase(CustomTabsUseCase(app))), app.resources)
        val shown = effects.test()

        client.await(viewModel.onAction(EnterAppCodeViewAction.ConfirmAppCode("4711ac".toCharArray())).toSingleDefault(true))
        assertEquals(EnterAppCodeViewState.InvalidAppCodeEntered(4, true), state.value)

        client.await(viewModel.onAction(EnterAppCodeViewAction.ConfirmAppCode("4711ab".toCharArray())).toSingleDefault(true)).assertNoErrors()
        assertTrue(EnterAppCodeViewEffect.AppCodeEntryFinished in shown.values())
        assertTrue(wentBack)
        PrivateDataVault.deleteVault("HeBoVault")
    }
}
