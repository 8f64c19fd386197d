/*
 * Opens an input stream for a URL only if its full text matches one of the allowed regex patterns.
 * It goes through the WebView proxy and installs the pinned socket factory and hostname verifier
 * for https. It sends and saves cookies through the WebView cookie store, and follows 301, 302 and
 * 303 responses by recursing into openStream with the resolved Location. mRedirectCount is shared
 * across that recursion and is set back to zero once a response is not followed as a redirect.
 */
package app.ast.bridge;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selrira.midapp.ast.sdk.sdkapi.ContextHolder;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class UrlDownloader {

    public final String tag = AppLogger.objectTag(this);
    public final AlertKey model = AlertKey.WEBVIEW_MODEL;

    /**
     * The check runs before the increment, so counter values 0 to 49 pass and the 51st chained
     * call fails.
     */
    public static final int MAX_REDIRECTS = 50;

    public int mRedirectCount = 0;
    public Set<String> allowedPatterns;

    /**
     * Patterns are deduplicated, and "data:.*" is always added so data URLs pass the check.
     */
    public UrlDownloader(List<String> allowedLinkPatterns) {
        allowedPatterns = new HashSet<>(allowedLinkPatterns);
        allowedPatterns.add("data:.*");
    }

    /**
     * Syncs the cookie store first, then adds a Cookie header only when a cookie exists for this
     * exact URL.
     */
    private void attachCookies(final URLConnection c) {
        CookieSyncManager csm = CookieSyncManager.createInstance(ContextHolder.INSTANCE.getContext());
        CookieManager cm = CookieManager.getInstance();
        csm.sync();
        String cookie = cm.getCookie(c.getURL().toExternalForm());
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
    }

    private void storeCookies(final URLConnection c) {
        CookieSyncManager csm = CookieSyncManager.createInstance(ContextHolder.INSTANCE.getContext());
        CookieManager cm = CookieManager.getInstance();
        Map<String, List<String>> headerFields = c.getHeaderFields();
        if (headerFields == null) {
            return;
        }
        // The header map can hold a null key (the HTTP status line), which is skipped. Names are
        // compared without case because servers vary the spelling of Set-Cookie.
        for (Map.Entry<String, List<String>> kv : headerFields.entrySet()) {
            if (kv == null || kv.getKey() == null) {
                continue;
            }
            if (kv.getKey().equalsIgnoreCase("Set-Cookie")) {
                for (String v : kv.getValue()) {
                    cm.setCookie(c.getURL().toExternalForm(), v);
                }
                csm.sync();
            }
        }
    }

    private boolean isUrlAllowed(final URL input) {
        try {
            String s = input.toExternalForm();
            AppLogger.LOG.withTag(tag).message(10690).detail(s).log();
            for (String pattern : allowedPatterns) {
                if (s.matches(pattern)) {
                    AppLogger.LOG.withTag(tag).message(10691).detail(s).log();
                    return true;
                }
            }
            AppLogger.LOG.withTag(tag).message(10692).detail(s).log();
            return false;
        } catch (Exception e) {
            AppLogger.LOG.withTag(tag).exception(e).log();
            return false;
        }
    }

    public InputStream openStream(final URL url) throws SdkException {
        // Each hop of a redirect chain passes here, so the limit covers the whole chain.
        if (mRedirectCount++ >= MAX_REDIRECTS) {
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION.code);
        }

        AppLogger.LOG.withTag(tag).message(10693).detail(url.toExternalForm()).message(10694).log();

        // The allow-list is checked on every hop, so a redirect to a URL outside the patterns is
        // refused too.
        if (!isUrlAllowed(url)) {
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_URL_BLOCKED).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_URL_BLOCKED.code);
        }

        URLConnection connection = null;
        try {
            connection = url.openConnection(WebViewProxy.getProxy());
        } catch (IOException ioe) {
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_OPEN_CONNECTION_EXCEPTION).message(10695)
                    .exception(ioe).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_OPEN_CONNECTION_EXCEPTION.code);
        }

        // Automatic redirects are turned off so that every hop goes back through the allow-list,
        // the counter and the cookie handling.
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        }

        // The cast relies on an https URL yielding an HttpsURLConnection.
        if (url.getProtocol().equals("https")) {
            try {
                ((HttpsURLConnection) connection).setSSLSocketFactory(PinnedTrustManager.createSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(PinnedTrustManager.createHostnameVerifier());
            } catch (NoSuchAlgorithmException nae) {
                AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_NO_SUCH_ALGORITHM_EXCEPTION).message(10696)
                        .exception(nae).log();
                throw new SdkException(model, ErrorCode2.DOWNLOADER_NO_SUCH_ALGORITHM_EXCEPTION.code);
            } catch (KeyManagementException kme) {
                AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_KEY_MANAGEMENT_EXCEPTION).message(10697)
                        .exception(kme).log();
                throw new SdkException(model, ErrorCode2.DOWNLOADER_KEY_MANAGEMENT_EXCEPTION.code);
            }
        }

        attachCookies(connection);

        int status = 0;

        try {
            // Connections that are not HTTP, such as data URLs, get status 0. They are then
            // treated as a non-200 status that is not followed, so they reach getInputStream and
            // the counter resets.
            status = (connection instanceof HttpURLConnection) ? ((HttpURLConnection) connection)
                    .getResponseCode() : 0;
        } catch (IOException ioe) {
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_OPEN_CONNECTION_EXCEPTION).message(10698)
                    .exception(ioe).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_OPEN_CONNECTION_EXCEPTION.code);
        }

        // Only 301, 302 and 303 are followed. Any other non-200 code falls through to
        // getInputStream, which for HttpURLConnection throws an IOException on codes of 400 and
        // above.
        boolean redirect = (status != HttpURLConnection.HTTP_OK);

        if (redirect
                && (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)) {
            // get redirect url from "location" header field
            String newUrl = connection.getHeaderField("Location");
            // Cookies from the redirect response are saved before disconnecting, so attachCookies
            // can send them on the next hop.
            storeCookies(connection);
            ((HttpURLConnection) connection).disconnect();

            AppLogger.LOG.withTag(tag).text("new Location detected").detail(newUrl).log();

            // create new url object
            URL newUrlObject = null;
            try {
                newUrlObject = new URL(url, newUrl);
            } catch (MalformedURLException e) {
                throw new SdkException(model, ErrorCode2.DOWNLOADER_MALFORMED_REDIRECT_URL_EXCEPTION.code);
            }

            // and open the new connection
            return openStream(newUrlObject);
        } else {
            mRedirectCount = 0;
        }

        InputStream input = null;
        try {
            input = connection.getInputStream();
        } catch (SSLHandshakeException e) { // Specific check for pinned TrustManager.
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_SSL_UNTRUSTED).message(10699).exception(e).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_SSL_UNTRUSTED.code);
        } catch (IOException e) {
            AppLogger.LOG.withTag(tag).error(ErrorCode2.DOWNLOADER_GET_INPUT_STREAM_EXCEPTION).message(10700)
                    .exception(e).log();
            throw new SdkException(model, ErrorCode2.DOWNLOADER_GET_INPUT_STREAM_EXCEPTION.code);
        }
        // Cookies from the final response are saved as well.
        storeCookies(connection);
        return input;
    }
}
