package de.torvonia.ma.abp.repository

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
import de.torvonia.common.selrira.SelriraManagerInterface.ActivationResult.DEVICE_ACTIVATED
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.communication.csrf.CalculateRequestTypeUseCaseImpl
import de.torvonia.ma.abp.communication.csrf.OGScsrfInterceptor
import de.torvonia.ma.abp.communication.csrf.OGScsrfTokenHolder
import de.torvonia.ma.abp.communication.csrf.ProviderOGScsrfTokenUseCaseImpl
import de.torvonia.ma.abp.communication.metadata.OdataMetadataRepository
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.DefaultConnectionHandler
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.RequestInterceptorRegistry
import de.torvonia.ma.abp.odata.client.appcid.AppCidInterceptor
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.pin.SelriraPinStorage
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.session.CreateSelriraOtpUseCase
import de.torvonia.ma.abp.selrira.session.CreateSessionIdUseCase
import de.torvonia.ma.abp.selrira.session.InitialSessionRequestInterceptor
import de.torvonia.ma.abp.selrira.session.SessionIdHolder
import de.torvonia.ma.abp.selrira.session.SessionRepository
import de.torvonia.ma.abp.selrira.session.SessionRequestInterceptor
import de.torvonia.ma.abp.selrira.session.SessionResponseInterceptor
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import io.reactivex.subjects.BehaviorSubject
import java.io.Closeable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import magnet.Magnet
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The application of the backend tests: the OData client reads its singletons from its root scope. */
class BackendTestApp : Application(), ScopeOwner {
    override val scope = Magnet.createRootScope()
}

/**
 * The app's OData client against a started local backend: the bundled configuration's local endpoint on the
 * backend's port (its legacyCertFingerprints pin the backend's test certificate, which the JVM is told to
 * trust), the local insurer selected, and the request interceptors in the order the app's index registers
 * them (CSRF, initial session, session request/response, app cid), then [extra].
 */
class LocalBackendClient(vararg extra: RequestInterceptor) : Closeable {
    val app = RuntimeEnvironment.getApplication() as BackendTestApp
    val backend = LocalBackend().start()
    val appCidStorage = AppCidStorage(PlainStorage(app.filesDir, "app-cid-store"))
    val credentialHolder = CredentialHolder(PlainStorage(app.filesDir, "credentials"))
    private val bundles = BundlePreferencesManager(app.getSharedPreferences("bundles", 0), Moshi.Builder().build())
    val customization = Customization(bundles, app)
    val csrfTokenHolder = OGScsrfTokenHolder()
    val sessionIdHolder = SessionIdHolder()
    val environment: Environment
    val requestHelper: RequestHelper
    val connection: DefaultConnectionHandler
    val sessions: CreateSessionIdUseCase
    val selriraPreferences = SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "selrira"), PreferenceData::class.java))
    val selrira = run {
        // The security SDK hands its native side the app's launch intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Start" } })
        SelriraManager(app, "1.2.300", "ABP", "sdk")
    }
    private var activated: String? = null
    private val pins = SelriraPinRepository(SelriraPinStorage(PlainStorage(app.filesDir, "pin")), Random)

    init {
        val bundled = ModelStoreFactory().createStore<Configuration>(RawResourceStorage(app, R.raw.configuration), Configuration::class.java)
        val configuration = bundled.load()!!.let { c -> c.copy(endpoints = c.endpoints.map { it.copy(port = backend.port) }) }
        environment = Environment(bundled, configuration, BuildConstants("1", 1, "rev", true, "ABP", "test"))
        Environment.instance = environment
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        bundles.sharedPreferences.edit().putString("JSON_CONFIG_root",
            String(LocalBackend::class.java.getResourceAsStream("bundles/root.config.json")!!.readBytes())).apply()
        customization.saveCurrentInsurerName("heldenbonus_local")

        app.scope.bind(NetworkManager::class.java, NetworkManager(app))
        app.scope.bind(VaultHandlerHolder::class.java, VaultHandlerHolder(), "VAULT_HANDLER_HOLDER")
        app.scope.bind(CacheInvalidator::class.java, CacheInvalidator(app))
        val requestManager = HttpRequestManager(app, credentialHolder, DefaultSchedulerProvider(), 10, 10)
        val logger = Logger()
        val endpoint = environment.selectedEndpoint
        val config = Config(host = endpoint.hostName, port = endpoint.port)
        requestHelper = RequestHelper(app, "https://${config.host}:${config.port}/${config.applicationEndpoint}/",
            Cache(app, logger), Parser(Preferences(app, logger), logger), requestManager, false)
        connection = DefaultConnectionHandler(credentialHolder, appCidStorage, requestHelper, requestManager, config, environment)

        val otp = CreateSelriraOtpUseCase(selrira, pins, GetCurrentLoginUseCase(credentialHolder),
            UpdateSelriraLockedStateUseCaseImpl(BehaviorSubject.create()),
            selriraPreferences)
        sessions = CreateSessionIdUseCase(otp, SessionRepository(requestHelper, DefaultSchedulerProvider()), selrira)
        app.scope.bind(RequestInterceptorRegistry::class.java, RequestInterceptorRegistry(listOf(
            OGScsrfInterceptor(csrfTokenHolder, ProviderOGScsrfTokenUseCaseImpl(OdataMetadataRepository(requestHelper),
                ExecutionUtilsImpl(DefaultSchedulerProvider())), CalculateRequestTypeUseCaseImpl(customization)),
            InitialSessionRequestInterceptor(sessions, sessionIdHolder),
            SessionRequestInterceptor(sessionIdHolder),
            SessionResponseInterceptor(sessions, sessionIdHolder),
            AppCidInterceptor(appCidStorage)) + extra))
    }

    /** Registers the connection of the user, keeps the login and activates this device for it with a stored PIN (session OTPs) until [close]. */
    fun signIn(user: String, password: String) {
        check(connection.registerUserSync(user, password))
        credentialHolder.setLoginAndPassword(user, password)
        selrira.reinitializeSelriraSession().blockingAwait()
        val pin = pins.getPin(false).blockingGet()
        check(selrira.activate(pin.toCharArray(), user, "AB12-CD34-EF56".toCharArray()).blockingGet() == DEVICE_ACTIVATED)
        activated = user
    }

    /** Waits for [single], running the main looper that delivers the client's answers. */
    fun <T> await(single: Single<T>): TestObserver<T> {
        val observer = single.test()
        val deadline = System.currentTimeMillis() + 20_000
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            observer.awaitTerminalEvent(20, TimeUnit.MILLISECONDS)
        }
        return observer
    }

    override fun close() {
        // The SDK keeps its users for the whole run.
        activated?.let { selrira.deactivate(it).blockingAwait() }
        backend.close()
        listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType").forEach { System.clearProperty(it) }
    }
}
