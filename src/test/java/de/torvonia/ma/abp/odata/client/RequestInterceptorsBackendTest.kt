package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import java.util.Collections
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The app's interceptors give the requests their CSRF token, session id and app connection id; on the
 * backend's session error a new session is created and the request sent once more.
 */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class RequestInterceptorsBackendTest {

    private val sent = Collections.synchronizedList(ArrayList<Request>())

    /** Sees each request as it leaves the chain. */
    private val spy = object : RequestInterceptor {
        override val placement = RequestInterceptor.Placement.Innermost
        override fun intercept(chain: ChainImpl) = chain.proceed(chain.request.also { sent.add((it as BaseRequest).okHttpRequest) })
    }

    @Test
    fun expiredSessionIsRenewedAndTheRequestRepeated() = LocalBackendClient(spy).use { client ->
        client.signIn("MAX", "Heldenbonus1")
        client.sessionIdHolder.sessionId = "abgelaufen"

        val proofs = client.await(NachweisRepositoryImpl(client.requestHelper, VaultHandlerHolder(), CachePreferences(client.app),
            DefaultSchedulerProvider(), CacheInvalidator(client.app)).getFilteredTransmittedNachweise("P1", "1", null, null))

        proofs.assertNoErrors()
        assertEquals(listOf("N1"), proofs.values().single().map { it.id })
        val session = client.sessionIdHolder.sessionId
        assertNotEquals("abgelaufen", session)
        assertEquals(listOf("abgelaufen", session), sent.filter { it.url.encodedPath.endsWith("/uebermittelteNachweise") }.map { it.header("sessionid") })
        // The session is posted without a session id, with the token the metadata request fetched.
        val renewal = sent.single { it.url.encodedPath.endsWith("/SessionIdSet") }
        assertNull(renewal.header("sessionid"))
        assertNotNull(client.csrfTokenHolder.token)
        assertEquals(client.csrfTokenHolder.token, renewal.header("x-csrf-token"))
        assertEquals(listOf(client.appCidStorage.read()), sent.map { it.header("X-SMP-APPCID") }.distinct())
    }
}
