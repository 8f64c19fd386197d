/*
 * Routes WebView callbacks through a URL whitelist and a certificate check before passing them on
 * to an optional AstWebViewListener. Resource loads and top-level navigations are tested against
 * regex patterns. A miss is reported to the WebSecurityController as WHITE_LIST_ERROR, and then
 * either the navigation is cancelled or the page is replaced by an error page. An SSL error is
 * accepted only when the server certificate equals the one from WebViewProxy.getProxyPublicKey;
 * otherwise it is reported as CERTIFICATE_ERROR and cancelled. onReceivedError records the failing
 * view and URL so navigateBack can later step back from the error page, and
 * shouldOverrideUrlLoading clears that record.
 */
package app.ast.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrira.midapp.ast.api.AstWebViewListener;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public class AstWebViewClient extends WebViewClient {
    /**
     * String.format fills in the title first and the error code second. For title "Host lookup
     * failed" and code -2, the heading reads "Host lookup failed (-2)".
     */
    public static final String ERROR_PAGE_TEMPLATE = "<html><body style=\"background-color: FBFCFD\">" +
            "<div align=\"center\"><br /><br /><p><h2> %s (%s)</h2></p></div>" +
            "</body></html>";

    public final String tag = AppLogger.tagForObject(this);
    public WebSecurityController blockHandler;
    /**
     * This field is static, so every instance shares the set passed to the most recent constructor
     * call, and isUrlAllowed reads it on each check.
     */
    public static Set<String> whiteListPatterns;
    public AstWebViewListener listener;
    /**
     * errorPending, failedUrl and errorView are written together by onReceivedError and reset by
     * shouldOverrideUrlLoading. navigateBack acts only while errorPending is true.
     */
    public boolean errorPending = false;
    public String failedUrl = null;
    public WebView errorView = null;
    /**
     * Once setErrorHtml sets this, the markup replaces the formatted template for every error
     * page.
     */
    public String errorHtml = null;

    public AstWebViewClient(WebSecurityController blockHandler, Set<String> whiteListedUrls) {
        this.blockHandler = blockHandler;
        whiteListPatterns = whiteListedUrls;
    }

    /**
     * Decodes one X.509 certificate from the bytes. Malformed input raises CertificateException,
     * which matchesTrustedCertificate turns into a false result.
     */
    private X509Certificate parseCertificate(byte[] encodedCertificate)
            throws CertificateException {
        CertificateFactory fabric = CertificateFactory.getInstance("X.509");
        X509Certificate result = (X509Certificate) fabric.generateCertificate(new ByteArrayInputStream(
                encodedCertificate));
        return result;
    }

    /**
     * errorCode and title are used only with the built-in template; a custom errorHtml is loaded
     * unchanged. With a null base URL, WebView uses about:blank as the page origin.
     */
    private void loadErrorPage(WebView view, int errorCode, String title) {
        if (errorHtml == null) {
            view.loadDataWithBaseURL(null, String.format(ERROR_PAGE_TEMPLATE, title, errorCode),
                    "text/html", "utf-8", null);
        } else {
            view.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
        }

    }

    /**
     * SslError exposes its certificate only as an SslCertificate, so the underlying
     * X509Certificate is read from its private mX509Certificate field by reflection. Any failure
     * along the way, such as the field not existing on the running platform or a null certificate,
     * is logged and counts as a mismatch, so the SSL error is then cancelled.
     */
    private boolean verifySslError(SslError sslError) {
        try {
            Field certificateField = sslError.getCertificate().getClass().getDeclaredField(
                    "mX509Certificate");
            certificateField.setAccessible(true);
            X509Certificate certificate =
                    (X509Certificate) certificateField.get(sslError.getCertificate());
            return matchesTrustedCertificate(certificate);
        } catch (Exception e) {
            AppLogger.LOG.d(tag).msg(10712).value(e.getLocalizedMessage()).log();
            return false;
        }
    }

    /**
     * Compares the presented certificate with the proxy certificate from WebViewProxy. Every check
     * must pass, in order: issuer name bytes, issuer unique IDs, encoded public key, then serial
     * number. Any exception, including one raised while parsing the proxy bytes, yields false.
     */
    private boolean matchesTrustedCertificate(X509Certificate other) {
        try {
            byte[] proxyCertificateData = WebViewProxy.getProxyPublicKey();
            X509Certificate trusted = parseCertificate(proxyCertificateData);
            AppLogger.LOG.d(tag).msg(10713).value(other.toString()).log();
            AppLogger.LOG.d(tag).msg(10714).value(trusted.toString()).log();

            // Holds the issuer of the presented certificate. It is compared by encoded bytes only
            // when it is present.
            X500Principal trustedIssuer = other.getIssuerX500Principal();
            if (trustedIssuer != null) {
                if (!Arrays.equals(trustedIssuer.getEncoded(), trusted.getIssuerX500Principal().getEncoded())) {
                    return false;
                }
            }

            // Issuer unique IDs are optional in X.509. When the presented certificate has none,
            // this check is skipped; when it has some, the proxy certificate must carry the
            // identical bit array.
            boolean[] issuerIds = other.getIssuerUniqueID();
            if (issuerIds != null) {
                if (!Arrays.equals(issuerIds, trusted.getIssuerUniqueID())) {
                    return false;
                }
            }

            if (!Arrays.equals(other.getPublicKey().getEncoded(), trusted.getPublicKey().getEncoded())) {
                return false;
            }

            // Equal public keys alone are not enough: the serial number must match as well, so a
            // reissued certificate with the same key is rejected.
            return other.getSerialNumber().equals(trusted.getSerialNumber());
        } catch (Exception e) {
            AppLogger.LOG.d(tag).msg(10715).value(e.getLocalizedMessage()).log();
            return false;
        }
    }

    private boolean isUrlAllowed(String url) {
        try {
            AppLogger.LOG.d(tag).msg(10735).url(url).log();
            boolean matches = false;
            for (String pattern : whiteListPatterns) {
                if (url.matches(pattern)) {
                    matches = true;
                    AppLogger.LOG.d(tag).msg(10736).url(url).log();
                    break;
                }
            }
            if (matches) {
                return true;
            }
            AppLogger.LOG.d(tag).msg(10737).url(url).log();
        } catch (Exception e) {
            AppLogger.LOG.d(tag).value(e).log();
        }
        return false;
    }

    /**
     * Leaves the error page shown after onReceivedError by stepping errorView back and clearing
     * its form data on the UI thread. runOnUiThread needs the Context to be an Activity; if the
     * cast or the post throws, goBack is called directly on the current thread instead.
     * errorPending is cleared afterwards even when both attempts fail, so a second call does
     * nothing until the next error.
     */
    public void navigateBack(final Context activityContext) {
        AppLogger.LOG.d(tag).msg(10716).value(errorPending).msg(10717).url(failedUrl).log();
        if (errorPending) {
            try {
                AppLogger.LOG.d(tag).msg(10718).log();
                try {
                    ((Activity) activityContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errorView.goBack();
                            errorView.clearFormData();
                        }
                    });
                } catch (Exception ee) {
                    AppLogger.LOG.d(tag).value(ee).log();
                    errorView.goBack();
                }
            } catch (Exception ue) {
                AppLogger.LOG.d(tag).value(ue).log();
            }
            errorPending = false;
        }
    }

    public void setListener(AstWebViewListener listener) {
        this.listener = listener;
    }

    public void setErrorHtml(String errorHtml) {
        this.errorHtml = errorHtml;
    }

    public void doUpdateVisitedHistory(WebView webview, String url, boolean flag) {
        super.doUpdateVisitedHistory(webview, url, flag);
        AppLogger.LOG.withTag(tag).msg(10719).log();
    }

    /*
     * Ask the host application if the browser should resend data as
     * the requested page was a result of a POST.
     */
    public void onFormResubmission(WebView webview, Message dontResend, Message resend) {
        super.onFormResubmission(webview, dontResend, resend);
        AppLogger.LOG.withTag(tag).msg(10720).log();
        if (listener != null) {
            listener.onFormResubmission(webview, dontResend, resend);
        }
    }

    /*
     * Notify the host application that a request to load a
     * resource has been made.
     */
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLogger.LOG.d(tag).msg(10721).url(url).log();

        // A non-whitelisted sub-resource does not just skip that resource: the whole view is
        // replaced by an error page with code 0. The listener is still told about the load
        // afterwards.
        if (!isUrlAllowed(url)) {
            blockHandler.onUrlBlocked(url, AstUrlBlockedReason.WHITE_LIST_ERROR);
            loadErrorPage(view, 0, "Resource blocked " + url);
        }
        if (listener != null) {
            listener.onLoadResource(view, url);
        }
    }

    /*
     * Notify the host application that a page has finished loading.
     */
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLogger.LOG.d(tag).msg(10722).url(url).log();
        // The HTTPS, non-excluded case only adds a log entry and does not change loading.
        if (url.startsWith("https") && !WebViewProxy.isHostExcluded(url)) {
            AppLogger.LOG.d(tag).msg(10723).value(url).log();
        }
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    /*
     * Notify the host application that a page has started loading.
     */
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLogger.LOG.d(tag).msg(10724).url(url).log();
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    /*
     * Report an error to the host application.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLogger.LOG.d(tag).msg(10725).value(errorCode).msg(10726).value(description).
                    msg(10727).
                    value(failingUrl).log();
            // The error is recorded before the error page loads so that navigateBack can later
            // step back past it. The listener is notified even if anything in the try block
            // throws.
            errorPending = true;
            failedUrl = failingUrl;
            errorView = view;
            loadErrorPage(view, errorCode, description);
        } catch (Exception e) {
            AppLogger.LOG.d(tag).value(e).log();
        }
        if (listener != null) {
            listener.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /*
     * Notify the host application that the WebView received an HTTP
     * authentication request.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        AppLogger.LOG.d(tag).msg(10728).value(host).msg(10729).value(realm).msg(10730).log();
        // The listener returns the username at index 0 and the password at index 1. If there is no
        // listener, the array is null, or either part is null, the request is cancelled instead of
        // being left pending.
        String[] credentials = listener == null ? null : listener.getHttpAuthUsernamePassword(host, realm);
        if (credentials == null || credentials[0] == null || credentials[1] == null) {
            handler.cancel();
        } else {
            handler.proceed(credentials[0], credentials[1]);
        }
    }

    /*
     * Notify the host application that an HTTP error has been
     * received from the server while loading a resource.
     */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        AppLogger.LOG.withTag(tag).msg(10705).log();
        super.onReceivedHttpError(view, request, errorResponse);
        if (listener != null) {
            listener.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /*
     * Notify the host application that an SSL error occurred while
     * loading a resource.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLogger.LOG.d(tag).msg(10708).value(error).log();

        // super is not called here. The handler is resolved in this method: it proceeds on a
        // certificate match, or cancels after reporting CERTIFICATE_ERROR.
        boolean result = verifySslError(error);
        if (result) {
            AppLogger.LOG.d(tag).msg(10709).log();
        } else {
            AppLogger.LOG.d(tag).msg(10710).value(error.getUrl()).log();
            blockHandler.onUrlBlocked(error.getUrl(), AstUrlBlockedReason.CERTIFICATE_ERROR);
            handler.cancel();
            return;
        }
        handler.proceed();
    }

    /*
     * Notify the host application that the scale applied to the
     * WebView has changed.
     */
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        AppLogger.LOG.withTag(tag).msg(10731).log();
        if (listener != null) {
            listener.onScaleChanged(view, oldScale, newScale);
        }
    }

    public void onTooManyRedirects(WebView view, Message dontResend, Message resend) {
        super.onTooManyRedirects(view, dontResend, resend);
        AppLogger.LOG.withTag(tag).msg(10732).log();
    }

    /*
     * Notify the host application that a key event was not handled
     * by the WebView.
     */
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
        AppLogger.LOG.withTag(tag).msg(10733).log();
        if (listener != null) {
            listener.onUnhandledKeyEvent(view, event);
        }
    }

    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        AppLogger.LOG.withTag(tag).msg(10734).log();
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * Give the host application a chance to take over the control
     * when a new url is about to be loaded in the current WebView.
     *
     * @param view : the WebView that is initiating the callback.
     * @param url  : the url to be loaded.
     * @return boolean : true to cancel the current load.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.LOG.d(tag).msg(10706).url(url).log();

        // The listener gets the first say. If it claims the URL, WebView does not load it, the
        // whitelist is not consulted, and the recorded error state is kept.
        boolean externalOverride = listener != null && listener.shouldOverrideUrlLoading(url);
        if (externalOverride) {
            AppLogger.LOG.d(tag).msg(10707).value(url).log();
            return true;
        } else {
            // Cleared before the whitelist check, so a blocked URL also discards the previous
            // error and turns navigateBack into a no-op.
            errorPending = false;
            failedUrl = null;
            errorView = null;
            if (!isUrlAllowed(url)) {
                blockHandler.onUrlBlocked(url, AstUrlBlockedReason.WHITE_LIST_ERROR);
                // Returning true cancels the load. Unlike a blocked resource, the view stays on
                // its current page and only the WebSecurityController learns of the block.
                return true;
            }
            return false;
        }
    }
}
