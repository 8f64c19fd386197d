/*
 * Pins TLS server certificates for selected hosts on top of the platform's default validation.
 * getInstance builds one shared manager from the current endpoint's map of common names to
 * fingerprints. The constructor then calls initialize, which creates a TLS socket factory that
 * uses this object as its trust manager and loads the default trust manager for delegation.
 * checkServerTrusted first compares matching host certificates against the pins, then defers every
 * chain to the default manager.
 */
package de.torvonia.ma.abp.odata.client.security;

import de.torvonia.ma.abp.environment.Environment;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import timber.log.Timber;

public class TrustOnlyOurCertsManager implements X509TrustManager {

    /**
     * Cached by getInstance: later calls return this object unchanged, even if the selected
     * endpoint changes.
     */
    public static TrustOnlyOurCertsManager instance;

    public X509TrustManager originalTrustManager;

    public final List<ComparableCertificate> trustedCerts;

    /**
     * The socket factory whose TLS context uses this object as its only trust manager.
     */
    public SSLSocketFactory sslSocketFactory;

    public static TrustOnlyOurCertsManager getInstance() {
        if (instance == null) {
            Environment env = Environment.Companion.getInstance();

            if (env == null) {
                // This fails until an Environment has been set, so getInstance must not be called
                // before then.
                throw new IllegalArgumentException("Environment not set".toString());
            }

            // Flattens the map into one pin per name and fingerprint pair. For example, {cn-a:
            // [f1, f2]} yields two pins, both named cn-a.
            Map<String, List<String>> legacyCertificates = env.getSelectedEndpoint().getLegacyCertFingerprints();
            List<ComparableCertificate> certs = new ArrayList<>(legacyCertificates.size());

            for (Map.Entry<String, List<String>> entry : legacyCertificates.entrySet()) {
                String commonName = entry.getKey();

                for (String fingerprint : entry.getValue()) {
                    certs.add(new ComparableCertificate(commonName, fingerprint));
                }
            }

            instance = new TrustOnlyOurCertsManager(certs);
        }

        return instance;
    }

    public TrustOnlyOurCertsManager(List<ComparableCertificate> trustedCerts) {
        this.trustedCerts = trustedCerts;

        // Initialization errors are only logged, so the instance is still returned, but
        // sslSocketFactory or originalTrustManager may be null.
        try {
            initialize();
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            Timber.w(e);
        }
    }

    @Override public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        originalTrustManager.checkClientTrusted(chain, authType);
    }

    @Override public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        X509Certificate x509 = chain[0];
        Principal subject = x509.getSubjectDN();
        // The host check is a substring test on the whole lowercased certificate text, not only on
        // the subject.
        String subj = x509.toString().toLowerCase(Locale.getDefault());

        // Certificates of our own hosts must match one of the pinned certificates
        if (subj.contains("insurer.example")) {
            // Parsing throws IllegalStateException if the subject has no CN.
            ComparableCertificate checkCert = new ComparableCertificate(x509);
            boolean found = false;

            for (ComparableCertificate cert : trustedCerts) {
                // A pin matches only when both the common name and the fingerprint are equal. The
                // CN comparison is case-sensitive and keeps any quotes taken from the DN.
                if (cert.mCommonName.equals(checkCert.mCommonName) && checkCert.mSha256Fingerprint.equals(cert.mSha256Fingerprint)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                String errorMessage = "Certificate from " + subject + " is not one of the trusted certificates!";
                Timber.e(errorMessage);
                throw new CertificateException(errorMessage);
            }
        } else {
            Timber.d("Not checking certificate for %s", subject);
        }

        // Every chain, pinned or not, must also pass the platform's default validation. This check
        // turns a missing default manager into a CertificateException.
        if (originalTrustManager == null) {
            throw new CertificateException("No default trust manager available to validate " + subject);
        }
        originalTrustManager.checkServerTrusted(chain, authType);
    }

    @Override public X509Certificate[] getAcceptedIssuers() {
        return originalTrustManager.getAcceptedIssuers();
    }

    public final void initialize() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        // This object is the context's only trust manager, so every connection made through
        // sslSocketFactory runs checkServerTrusted.
        final TrustManager[] trustAllCerts = new TrustManager[] {this};

        // Install this pinning trust manager
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
        // Create an ssl socket factory with our trust manager
        sslSocketFactory = sslContext.getSocketFactory();

        // The socket factory is already set at this point, so a failure from here on leaves
        // originalTrustManager null. Passing a null KeyStore to init selects the platform's
        // default trusted CAs.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore kst = null;
        tmf.init(kst);

        // The first manager returned must be an X509TrustManager, or the cast throws.
        originalTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
    }
}
