package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.legacy.compatibility.RegistrationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** The tariff read through registration, the OData client and its parser against the local backend. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class TarifRepositoryBackendTest {

    @Test
    fun registeredUserReadsTheTariff() = LocalBackendClient().use { client ->
        assertThrows(RegistrationException::class.java) { client.connection.registerUserSync("MAX", "wrong") }
        assertTrue(client.connection.registerUserSync("MAX", "Heldenbonus1"))

        val tarife = client.await(TarifRepository(client.requestHelper, CachePreferences(client.app), DefaultSchedulerProvider())
            .getTarif("HB2", avoidRetryFromCache = true))
        tarife.assertNoErrors()
        assertEquals("Heldenbonus", tarife.values()[0].single().tarifname)
        assertEquals(true, tarife.values()[0].single().isStatusLevelRelevant)
    }
}
