package app.ast.bridge;

import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class PinnedTrustManager implements X509TrustManager {

	public static final String TAG = AppLogger.tag(PinnedTrustManager.class);

	/** serial number of the server certificates */
	public final BigInteger expectedSerial = new BigInteger("11337252888665319974");

	/**
	 * Returns the tag used for logging.
	 */
	public static String getTag() {
		return TAG;
	}

	/**
	 * Creates an SSL socket factory that uses this trust manager.
	 */
	public static SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new PinnedTrustManager() }, null);
		return context.getSocketFactory();
	}

	public static HostnameVerifier createHostnameVerifier() {
		HostnameVerifier hostnameVerifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				AppLogger.LOG.debug(getTag()).message(10336).detail(hostname).log();
				// every host name is accepted
				return true;
			}
		};
		return hostnameVerifier;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		AppLogger.LOG.debug(TAG).message(10330).append(authType).message(10331).log();
		// this trust manager only checks for server certificate.
		// Does not return normaly: we don't allow the client authentication in
		// this trust manager
		throw new CertificateException("CLIENT_AUTH_NOT_SUPPORTED");
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		for (X509Certificate cert : chain) {
			AppLogger.LOG.debug(TAG).message(10332).append(cert.toString()).log();

		}

		// check chain length
		if (chain.length != 1) {
			AppLogger.LOG.debug(TAG).message(10333).append(chain.length).log();

			throw new CertificateException("invalid chain length");
		}

		// check serial number
		boolean serialCorrect = chain[0].getSerialNumber().compareTo(
				expectedSerial) == 0;

		// if serial number is correct, the certificate is accepted and the
		// method returns normal

		if (!serialCorrect) {
			AppLogger.LOG.debug(TAG).message(10334).append(chain[0].toString()).log();

			throw new CertificateException("invalid certificate");
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		AppLogger.LOG.debug(TAG).message(10335).log();

		return null;
	}

}
