package de.torvonia.ma.abp.repository

import com.sap.mobile.lib.cache.Cache
import com.sap.mobile.lib.configuration.Preferences
import com.sap.mobile.lib.parser.Parser
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.supportability.Logger
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.stubs.backend.Metadata
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

/** The OData cache (SQLCipher's database) once the app code is defined: answers are kept under its key and read back, in the server's order, without the server. */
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

    @Test
    fun mergedAnswerComesBackFromTheCacheInTheServersOrder() {
        val app = RuntimeEnvironment.getApplication()
        EncryptionKeyManager.getEncryptionKey(app)
        val logger = Logger()
        val parser = Parser(Preferences(app, logger), logger)
        val schema = parser.parseODataSchema(app.resources.openRawResource(R.raw.metadata_de_torvonia_heldenbonus_v2),
            parser.parseODataServiceDocument(app.resources.openRawResource(R.raw.de_torvonia_heldenbonus_v2)))
        // the police's status levels as the server answers `$orderby=punkteBis`, ids not in that order
        val levels = listOf(9 to 299, 10 to 799, 11 to 99999).map { (id, to) -> mapOf("levelID" to "$id", "punkteBis" to "$to") }
        val xml = Metadata(app.resources.openRawResource(R.raw.metadata_de_torvonia_heldenbonus_v2).readBytes())
            .feed("https://localhost/heldenbonus/", "StatusLevelSet", "moeglicheStatusLevel", levels)
        val url = "https://localhost/heldenbonus/PoliceSet('P1')/moeglicheStatusLevel?\$orderby=punkteBis"
        Cache(app, logger).mergeEntries(parser.parseODataFeed(xml, "StatusLevelSet", schema), url)

        assertEquals(listOf(299, 799, 99999), Cache(app, logger).readEntriesServer(url).map { StatusLevel(it).punkteBis })
    }
}
