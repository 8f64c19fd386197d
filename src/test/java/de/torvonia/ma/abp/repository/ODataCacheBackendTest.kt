package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** The OData cache (SQLCipher's database) once the app code is defined: answers are kept under its key and read back without the server. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class)
class ODataCacheBackendTest {

    /** The app code's definition creates the vault and, with it, the cache's database key. */
    private fun defineAppCode(client: LocalBackendClient) {
        client.app.scope.bind(CredentialHolder::class.java, client.credentialHolder)
        VaultHandlerAppCodeStorage(VaultHandlerHolder().apply { vaultHandler = VaultHandler(client.app) })
            .saveAppCode("4711abcd".toCharArray(), client.customization.passwordPolicy!!).blockingAwait()
    }

    @Test
    fun loginStatusIsCachedAndAnsweredFromTheCacheWhenTheServerIsGone() = LocalBackendClient().use { client ->
        check(client.connection.registerUserSync("MAX", "Heldenbonus1"))
        defineAppCode(client)
        val status = StatusRepository(client.requestHelper, DefaultSchedulerProvider())
        assertEquals("MAX", client.await(status.requestState()).values().single().benutzername)

        client.backend.close()
        assertEquals("MAX", client.await(status.requestState()).values().single().benutzername)
    }
}
