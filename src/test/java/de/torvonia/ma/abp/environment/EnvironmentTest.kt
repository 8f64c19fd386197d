package de.torvonia.ma.abp.environment

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The environment as the application loads it: bundled configuration, then the stored one. */
@RunWith(AppTestRunner::class)
class EnvironmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val buildConstants = BuildConstants("1", 1, "rev", true, "ABP", "test")

    @Test
    fun bundledConfigurationSelectsTheLocalEndpointWithFeaturesOff() {
        val bundled = ModelStoreFactory().createStore<Configuration>(
            RawResourceStorage(context, R.raw.configuration), Configuration::class.java)

        val environment = Environment(bundled, bundled.load()!!, buildConstants)

        assertEquals("localhost", environment.selectedEndpoint.hostName)
        assertFalse(environment.isFeatureEnabled("sentry"))
        assertEquals(true, environment.isInAppMode(AppMode.FULL))
        assertEquals(-1, environment.configuration.version)
    }

    @Test
    fun storedConfigurationRoundTripsAndUnknownEndpointIsRefused() {
        val store = ModelStoreFactory().createStore<Configuration>(
            PlainStorage(context.filesDir, "environment"), Configuration::class.java)
        assertNull(store.load())
        val configuration = Configuration(
            listOf(Endpoint("a", "A", "127.0.0.1", 8080, null, emptyMap())), "b",
            mapOf("app-ratings" to true), AppMode.DEMO)

        store.save(configuration)
        val loaded = store.load()!!

        assertEquals(configuration, loaded)
        assertThrows(IllegalArgumentException::class.java) {
            Environment(store, loaded, buildConstants).selectedEndpoint
        }
    }
}
