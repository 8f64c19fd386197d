package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** A proof posted as the OData entry the client builds is accepted by the backend's checks and reads back. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class NachweisRepositoryBackendTest {

    @Test
    fun postedProofIsAcceptedAndReadBack() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        val repository = NachweisRepositoryImpl(client.requestHelper, VaultHandlerHolder(), CachePreferences(client.app),
            DefaultSchedulerProvider(), CacheInvalidator(client.app))

        // Measure 2 of plan P1: no photo or free text needed, at most four a month.
        val posted = client.await(repository.postNachweis(Nachweis().apply { policeID = "P1"; massnahmenID = 2; datum = Date() }))
        posted.assertNoErrors()
        val proof = posted.values().single()
        assertEquals(Nachweis.NUMERICAL_STATUS_GENEHMIGT, proof.statusNumerisch)
        assertEquals(20, proof.punkte)

        val read = client.await(repository.getFilteredTransmittedNachweise("P1", "2", null, null))
        read.assertNoErrors()
        assertEquals(listOf(proof.id), read.values().single().map { it.id })
    }
}
