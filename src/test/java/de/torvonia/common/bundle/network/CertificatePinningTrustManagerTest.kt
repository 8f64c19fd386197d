package de.torvonia.common.bundle.network

import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import okhttp3.tls.HeldCertificate
import org.junit.Assert.assertThrows
import org.junit.Test

class CertificatePinningTrustManagerTest {

    private fun fingerprint(cert: X509Certificate) =
        MessageDigest.getInstance("SHA-256").digest(cert.encoded).joinToString(":") { "%02X".format(it) }

    @Test
    fun acceptsChainUpToPinnedCertificateAndRefusesOthers() {
        val root = HeldCertificate.Builder().certificateAuthority(0).build()
        val leaf = HeldCertificate.Builder().signedBy(root).build()
        val stranger = HeldCertificate.Builder().build()
        val manager = CertificatePinningTrustManager(arrayOf(fingerprint(root.certificate)))

        manager.checkServerTrusted(arrayOf(leaf.certificate, root.certificate), "RSA")
        assertThrows(CertificateException::class.java) {
            manager.checkServerTrusted(arrayOf(stranger.certificate), "RSA")
        }
        // The pinned root does not vouch for a leaf it did not sign.
        assertThrows(CertificateException::class.java) {
            manager.checkServerTrusted(arrayOf(stranger.certificate, root.certificate), "RSA")
        }
    }
}
