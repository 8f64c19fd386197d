package app.ast.bridge;

import android.webkit.WebView;

import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * Wrapper for the native web view proxy.
 */
public class WebViewProxy {
	/** reference to native SDK */
	public final static SdkInterface sdk= new SdkInterface();

	public final static String TAG = AppLogger.tag(WebViewProxy.class);

	/** temporary storage of the latest JVM proxy object */
	public static Proxy proxy;

	/**
	 * Returns the JVM proxy.
	 * 
	 * @return JVM proxy, available after calling {@code refreshProxy()}
	 */
	public static synchronized Proxy getProxy() {
		return proxy;
	}

	/**
	 * Tells the native proxy to prepare for handling the attached
	 * <code>WebView</code>.
	 * 
	 * @param webview
	 *            WebView to attach
	 */
	public static synchronized void attachWebView(WebView webview) {
		refreshProxy();

		sdk.nb_19(webview);
	}

	/**
	 * Prepares the certificate store with the newest certificates and generates
	 * a new proxy.
	 * 
	 * The JVM proxy can be obtained by calling {@link #getProxy()} after this
	 * method.
	 */
	public static synchronized void refreshProxy() {

		byte[] certDer;
		try {
			certDer = ByteUtils.toByteArray(ConfigStorage.INSTANCE.readTrustedCerts());
		} catch (IOException e) {

			AppLogger.LOG.debug(TAG).message(10321).log();

			throw new IllegalArgumentException(e);
		}
		int port = sdk.nb_17(certDer);

		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)); //$NON-NLS-1$

	}

	/**
	 * Tells if the given URL doesn't need to be secured by the proxy.
	 * 
	 * @param url
	 *            URL to check
	 * 
	 * @return true for hosts that must not be handled by the proxy, returns
	 *         true also in case of error while parsing {@code url}
	 */
	public static synchronized boolean isHostExcluded(String url) {
		try {
			String host = new URL(url).getHost();

			AppLogger.LOG.debug(TAG).message(10322).append(host).log();

			return sdk.nb_18(host);
		} catch (MalformedURLException e) {

			AppLogger.LOG.debug(TAG).message(10323).append(url).exception(e).message(10324).log();

			// reject any URL that could not be analyzed
			return true;
		}
	}

	/**
	 * Tells the native proxy to stop for handling the attached
	 * <code>WebView</code>.
	 * 
	 * @param webview
	 *            WebView to detach
	 */
	public static synchronized void detachWebView(WebView webview) {
		sdk.nb_20(webview);
	}

	/**
	 * Returns the current public key of the native proxy.
	 * 
	 * @return public key of the native proxy
	 */
	public static synchronized byte[] getProxyPublicKey() {
		return sdk.getProxyPublicKey();
	}
}
