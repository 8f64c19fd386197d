/*
 * Reduces a certificate to its subject common name and a colon-separated, uppercase hex SHA-256
 * fingerprint, so that pins and presented certificates compare field by field. Pins are built from
 * raw strings, while live certificates are parsed from their subject DN and DER encoding.
 */
package de.torvonia.ma.abp.odata.client.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class ComparableCertificate {
    /**
     * Matches a CN attribute, case-insensitively, at the start of the DN or after a comma. Group 1
     * is either a quoted value, which may contain doubled quotes and keeps its quotes, or the text
     * up to the next comma.
     */
    public static final Pattern sCommonNamePattern = Pattern.compile("(?:^|,\\s?)(?:(?:cn)=(\"(?:[^\"]|\"\")+\"|[^,]+))", Pattern.CASE_INSENSITIVE);

    public String mCommonName;

    public String mSha256Fingerprint;

    public ComparableCertificate(String commonName, String sha256Fingerprint) {
        mCommonName = commonName;
        mSha256Fingerprint = sha256Fingerprint;
    }

    public ComparableCertificate(X509Certificate cert) throws CertificateEncodingException {
        String dn = cert.getSubjectDN().getName();
        Matcher m = sCommonNamePattern.matcher(dn);
        // find takes the first CN in the DN string, so when there are several, later ones are
        // ignored.
        if (!m.find()) {
            throw new IllegalStateException("Certificate contains no common name: " + dn);
        }

        mCommonName = m.group(1);
        byte[] der = cert.getEncoded();

        String fingerprint;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA256");
            md.update(der);
            fingerprint = byte2HexFormatted(md.digest());
        } catch (NoSuchAlgorithmException e) {
            // If the SHA256 digest is unavailable, the fingerprint is left null and the error is
            // only logged.
            fingerprint = null;
            Timber.e(e);
        }

        mSha256Fingerprint = fingerprint;
    }

    public static String byte2HexFormatted(byte[] fingerprint) {
        StringBuilder hexString = new StringBuilder(fingerprint.length * 2);

        for (int i = 0; i < fingerprint.length; i++) {
            // toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and only the
            // last two digits are kept. Values below 16 get a leading zero, so 5 becomes "05".
            String hex = Integer.toHexString(fingerprint[i]);
            int length = hex.length();

            if (length == 1) hex = "0" + hex;
            if (length > 2) hex = hex.substring(length - 2, length);

            hexString.append(hex.toUpperCase(Locale.getDefault()));
            if (i < (fingerprint.length - 1)) hexString.append(':');
        }

        return hexString.toString();
    }

    @Override public String toString() {
        return "ComparableCertificate{" + "mCommonName='" + mCommonName + '\'' + ", mSha256Fingerprint='" + mSha256Fingerprint + '\'' + '}';
    }
}
