package de.torvonia.ma.abp.repository

import android.app.Application
import android.os.Looper
import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.configuration.Preferences
import com.sap.mobile.lib.parser.Parser
import com.sap.mobile.lib.supportability.Logger
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.environment.RawResourceStorage
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.legacy.compatibility.RegistrationException
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.DefaultConnectionHandler
import de.torvonia.ma.abp.odata.client.RequestInterceptorRegistry
import de.torvonia.ma.abp.odata.client.appcid.AppCidInterceptor
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.stubs.backend.LocalBackend
import magnet.Magnet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/** The tariff read through registration, the OData client and its parser against the local backend. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = TarifRepositoryBackendTest.App::class, shadows = [ShadowSqlCipherLibs::class])
class TarifRepositoryBackendTest {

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
    fun registeredUserReadsTheTariff() {
        val app = RuntimeEnvironment.getApplication() as App
        // The bundled configuration's local endpoint, on the port the backend got; its
        // legacyCertFingerprints pin the backend's test certificate, which the JVM is told to trust.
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
        app.scope.bind(RequestInterceptorRegistry::class.java, RequestInterceptorRegistry(listOf(AppCidInterceptor(appCidStorage))))
        val credentialHolder = CredentialHolder(PlainStorage(app.filesDir, "credentials"))
        val requestManager = HttpRequestManager(app, credentialHolder, DefaultSchedulerProvider(), 10, 10)
        val logger = Logger()
        val endpoint = environment.selectedEndpoint
        val config = Config(host = endpoint.hostName, port = endpoint.port)
        val requestHelper = RequestHelper(app, "https://${config.host}:${config.port}/${config.applicationEndpoint}/",
            Cache(app, logger).apply { isPersistable = false; initializeCache() }, Parser(Preferences(app, logger), logger), requestManager, false)
        val connection = DefaultConnectionHandler(credentialHolder, appCidStorage, requestHelper, requestManager, config, environment)

        assertThrows(RegistrationException::class.java) { connection.registerUserSync("MAX", "wrong") }
        assertTrue(connection.registerUserSync("MAX", "Heldenbonus1"))

        val tarife = TarifRepository(requestHelper, CachePreferences(app), DefaultSchedulerProvider())
            .getTarif("HB2", avoidRetryFromCache = true).test()
        val deadline = System.currentTimeMillis() + 20_000
        while (tarife.valueCount() == 0 && tarife.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            tarife.awaitTerminalEvent(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        tarife.assertNoErrors()
        assertEquals("Heldenbonus", tarife.values()[0].single().tarifname)
        assertEquals(true, tarife.values()[0].single().isStatusLevelRelevant)
    }
}
