/*
 * Pins TLS server certificates to a fixed set of SHA-256 fingerprints. The constructor wraps each
 * fingerprint string in a ComparableCertificate and takes the platform default trust manager,
 * which is used only for client checks. Server checks walk the presented chain from the leaf and
 * hash each certificate. On the first fingerprint match, they verify that every certificate before
 * the match is signed by its successor. If nothing matches, they throw CertificateException.
 */
package de.torvonia.common.bundle.network

import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import timber.log.Timber

/**
 * Custom X509TrustManager which checks whether the server cert is
 * one of the trusted certs.
 */
class CertificatePinningTrustManager(trustedCertSha256Fingerprints: Array<String>) : X509TrustManager {

    val trustedCertificates: ArrayList<ComparableCertificate> = arrayListOf()

    var standardTrustManager: X509TrustManager? = null

    init {
        for (trustedSha256Fingerprint in trustedCertSha256Fingerprints) {
            trustedCertificates.add(ComparableCertificate(trustedSha256Fingerprint))
        }

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers
        if (trustManagers.isEmpty()) throw NoSuchAlgorithmException("no trust manager found")
        standardTrustManager = trustManagers[0] as X509TrustManager
    }

    override fun checkClientTrusted(x509Certificates: Array<X509Certificate>, authType: String) {
        standardTrustManager?.checkClientTrusted(x509Certificates, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(serverCertificates: Array<X509Certificate>, authType: String) {
        // Index 0 is the leaf; for example, a pin match at index 2 checks certificate 0 against 1
        // and certificate 1 against 2.
        for ((index, cert) in serverCertificates.withIndex()) {
            try {
                val receivedCert = ComparableCertificate(cert)
                for (trustedCert in trustedCertificates) {
                    // This is a plain string comparison, so configured fingerprints must use the
                    // uppercase, colon-separated hex form that ComparableCertificate produces.
                    if (receivedCert.mSha256Fingerprint == trustedCert.mSha256Fingerprint) {
                        // The received certificate fingerprint is trusted and the chain below it is signed by it, return.
                        verifyChainUpTo(serverCertificates, index)
                        return
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // A missing SHA-256 digest is only logged, so that certificate is skipped and the
                // loop moves on.
                Timber.e(e)
            }
        }
        throw CertificateException("Certificate from ${serverCertificates.contentToString()} is not one of the trusted certificates!")
    }

    override fun getAcceptedIssuers() = arrayOf<X509Certificate?>()

    @Throws(CertificateException::class)
    private fun verifyChainUpTo(chain: Array<X509Certificate>, pinnedIndex: Int) {
        // A pin at index 0 verifies nothing; chain[i + 1] stays in range because pinnedIndex is a
        // valid index.
        for (i in 0 until pinnedIndex) {
            try {
                chain[i].verify(chain[i + 1].publicKey)
            } catch (e: GeneralSecurityException) {
                throw CertificateException("Certificate chain is not signed by a trusted certificate", e)
            }
        }
    }

}
