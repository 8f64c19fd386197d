package de.torvonia.common.bundle.network

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import java.util.Locale

/**
 * Class which allows for simple X509Certificate comparison.
 * Compares the sha256 hash of the cert.
 */
class ComparableCertificate : Any {

    /**
     * sha256 fingerprint of the cert.
     */
    val mSha256Fingerprint: String

    /**
     * Constructor by sha256 fingerprint.
     *
     * @param sha256Fingerprint sha256 fingerprint of the cert.
     */
    constructor(sha256Fingerprint: String) {
        // Stored as given, so it matches a computed fingerprint only in that exact upper-case,
        // colon-separated form.
        this.mSha256Fingerprint = sha256Fingerprint
    }

    /**
     * Constructor by certificate.
     *
     * @param cert certificate from which the sha256 hash will be used to compare certificates.
     */
    @Throws(NoSuchAlgorithmException::class, CertificateEncodingException::class)
    constructor(cert: X509Certificate) {
        // The fingerprint is SHA-256 over the DER encoding: 32 bytes written as upper-case hex
        // pairs joined by colons, such as "AB:0C:…", 95 characters in all.
        val encodedCertificate = cert.encoded
        val fingerprint = MessageDigest.getInstance("SHA-256").digest(encodedCertificate)
        val hexString = StringBuilder(2 * fingerprint.size)
        for (i in fingerprint.indices) {
            // For a negative byte, toHexString gives eight sign-extended digits, so 0xAB becomes
            // "ffffffab" and only the last two are kept. A single digit gets a leading zero.
            val hex = Integer.toHexString(fingerprint[i].toInt())
            var formatted = hex
            val length = hex.length
            if (length == 1) {
                formatted = "0$hex"
            }
            if (length > 2) {
                formatted = hex.substring(length - 2, length)
            }
            formatted = formatted.toUpperCase(Locale.GERMANY)
            hexString.append(formatted)
            if (i < fingerprint.size - 1) {
                hexString.append(':')
            }
        }
        this.mSha256Fingerprint = hexString.toString()
    }

    override fun toString(): String {
        return "ComparableCertificate{ mSha256Fingerprint='$mSha256Fingerprint' }"
    }

}
