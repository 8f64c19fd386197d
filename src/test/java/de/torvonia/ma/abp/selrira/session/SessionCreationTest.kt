package de.torvonia.ma.abp.selrira.session

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.configuration.Preferences
import com.sap.mobile.lib.parser.Parser
import com.sap.mobile.lib.supportability.Logger
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.common.selrira.SelriraManager
import de.torvonia.ma.abp.communication.csrf.CalculateRequestTypeUseCaseImpl
import de.torvonia.ma.abp.communication.csrf.OGScsrfInterceptor
import de.torvonia.ma.abp.communication.csrf.OGScsrfTokenHolder
import de.torvonia.ma.abp.communication.csrf.ProviderOGScsrfTokenUseCaseImpl
import de.torvonia.ma.abp.communication.metadata.OdataMetadataRepository
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.DefaultConnectionHandler
import de.torvonia.ma.abp.odata.client.RequestInterceptorRegistry
import de.torvonia.ma.abp.odata.client.appcid.AppCidInterceptor
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.pin.SelriraPinStorage
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.subjects.BehaviorSubject
import magnet.Magnet
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import org.robolectric.annotation.Config as RobolectricConfig

/** An activated device logs in to the security SDK with its PIN and opens a backend session with the one-time password. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = SessionCreationTest.App::class, shadows = [ShadowSqlCipherLibs::class])
class SessionCreationTest {

    class App : Application(), ScopeOwner {
        override val scope = Magnet.createRootScope()
    }

    private val backend = LocalBackend().start()

    @After
    fun stop() {
        backend.close()
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
    }

    @Test
    fun activatedDeviceGetsASessionFromItsOneTimePassword() {
        val app = RuntimeEnvironment.getApplication() as App
        val bundled = ModelStoreFactory().createStore<Configuration>(RawResourceStorage(app, R.raw.configuration), Configuration::class.java)
        val configuration = bundled.load()!!.let { c -> c.copy(endpoints = c.endpoints.map { it.copy(port = backend.port) }) }
        val environment = Environment(bundled, configuration, BuildConstants("1", 1, "rev", true, "ABP", "test"))
        Environment.instance = environment
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val appCidStorage = AppCidStorage(PlainStorage(app.filesDir, "app-cid-store"))
        app.scope.bind(NetworkManager::class.java, NetworkManager(app))
        app.scope.bind(VaultHandlerHolder::class.java, VaultHandlerHolder(), "VAULT_HANDLER_HOLDER")
        app.scope.bind(CacheInvalidator::class.java, CacheInvalidator(app))
        val credentialHolder = CredentialHolder(PlainStorage(app.filesDir, "credentials"))
        val requestManager = HttpRequestManager(app, credentialHolder, DefaultSchedulerProvider(), 10, 10)
        val logger = Logger()
        val config = environment.selectedEndpoint.let { Config(host = it.hostName, port = it.port) }
        val requestHelper = RequestHelper(app, "https://${config.host}:${config.port}/${config.applicationEndpoint}/",
            Cache(app, logger).apply { isPersistable = false; initializeCache() }, Parser(Preferences(app, logger), logger), requestManager, false)
        // The backend takes a POST only with the CSRF token of the selected insurer's service.
        val customization = Customization(BundlePreferencesManager(app.getSharedPreferences("bundles", 0), Moshi.Builder().build()), app)
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_root",
            String(LocalBackend::class.java.getResourceAsStream("bundles/root.config.json")!!.readBytes())).commit()
        customization.saveCurrentInsurerName("heldenbonus_local")
        app.scope.bind(RequestInterceptorRegistry::class.java, RequestInterceptorRegistry(listOf(AppCidInterceptor(appCidStorage),
            OGScsrfInterceptor(OGScsrfTokenHolder(), ProviderOGScsrfTokenUseCaseImpl(OdataMetadataRepository(requestHelper),
                ExecutionUtilsImpl(DefaultSchedulerProvider())), CalculateRequestTypeUseCaseImpl(customization)))))
        assertTrue(DefaultConnectionHandler(credentialHolder, appCidStorage, requestHelper, requestManager, config, environment)
            .registerUserSync("MAX", "Heldenbonus1"))
        credentialHolder.setLoginAndPassword("MAX", "Heldenbonus1")

        // The SDK hands its native side the app's launch intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Start" } })
        val sdk = SelriraManager(app, "1.2.300", "ABP", "sdk").apply { reinitializeSelriraSession().blockingAwait() }
        val pins = SelriraPinRepository(SelriraPinStorage(PlainStorage(app.filesDir, "selrira-pin")), Random(3))
        sdk.activate(pins.getPin(false).blockingGet().toCharArray(), "MAX", "AB12-CD34-EF56".toCharArray()).blockingGet()
        val prefs = SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "selrira"), PreferenceData::class.java))
        prefs.setSelriraState(SelriraState.FINISHED).blockingAwait()

        val otp = CreateSelriraOtpUseCase(sdk, pins, GetCurrentLoginUseCase(credentialHolder), UpdateSelriraLockedStateUseCaseImpl(BehaviorSubject.create()), prefs)
        val holder = SessionIdHolder()
        val created = CreateSessionIfNecessaryUseCaseImpl(
            CreateSessionIdUseCase(otp, SessionRepository(requestHelper, DefaultSchedulerProvider()), sdk), holder, IsDeviceActivatedUseCase(prefs)
        ).checkCreateSession().test()
        val deadline = System.currentTimeMillis() + 20_000
        while (created.completions() == 0L && created.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            created.awaitTerminalEvent(20, TimeUnit.MILLISECONDS)
        }

        created.assertComplete()
        assertTrue(holder.sessionId.orEmpty().matches(Regex("[0-9a-f]{32}")))
    }
}
