/*
 * Builds and owns a WebView whose navigation is checked by an AstWebViewClient holding URL filter
 * patterns, and forwards blocked-URL events to the SDK listener. The constructor configures the
 * view and registers it with WebViewProxy. loadUrl then drives the view, and releaseWebView
 * detaches and destroys it.
 */
package app.ast.bridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstWebViewListener;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.HashMap;
import java.util.Set;

public class WebSecurityController {

    public final String logTag = AppLogger.tagForObject(this);

    public static final int NO_ERROR = 0;

    public AstSdkListener sdkListener;
    public WebView webView;
    public AstWebViewClient webClient;

    public WebSecurityController(Activity activity, Set<String> urlFilters, AstSdkListener listener, AstWebViewListener webViewListener)
            throws java.security.UnrecoverableKeyException, java.security.KeyManagementException, java.security.KeyStoreException,
            java.security.NoSuchAlgorithmException, ClassNotFoundException, IllegalAccessException {
        sdkListener = listener;

        // Adds three always-allowed patterns to the caller's set. The set must therefore be
        // mutable, and the caller sees the additions; an unmodifiable set throws
        // UnsupportedOperationException.
        urlFilters.add("data:.*");
        urlFilters.add("file:///android_asset/webkit/android-weberror.png");
        urlFilters.add("about:blank");

        webView = new WebView(activity);
        webClient = new AstWebViewClient(this, urlFilters);
        webClient.setListener(webViewListener);

        WebSettings settings = webView.getSettings();
        // File access and password saving are turned off, and an SDK marker is appended to the
        // default user agent rather than replacing it.
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setUserAgentString(settings.getUserAgentString() + " ExampleSdk/2");

        webView.setWebViewClient(webClient);
        WebViewProxy.attachWebView(webView);
    }

    public int loadUrl(String url) {
        return loadUrl(url, null);
    }

    /**
     * Load specified Url in the Web view.
     *
     * @param url            url to load, the web view is reloaded on {@code null} value
     * @param acceptLanguage acceptLanguage language for the Web view
     *
     * @return webView status
     */
    public int loadUrl(String url, String acceptLanguage) {
        int result;
        try {
            AppLogger.LOG.forTag(logTag).msg(10701).url(url).msg(10702).str(acceptLanguage).log();
            // A null url reloads the current page. A non-null acceptLanguage is sent as the
            // Accept-Language header for this load only.
            if (url == null) {
                // The Url is not changing ... just reload the current Url
                webView.reload();
            } else if (acceptLanguage != null) {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Language", acceptLanguage);
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }
            // A view that is focusable in touch mode takes plain focus; any other view is asked to
            // take focus as if touched. The outcome is only logged.
            boolean focussed = webView.isFocusableInTouchMode() ? webView.requestFocus() : webView.requestFocusFromTouch() ;
            AppLogger.LOG.forTag(logTag).msg(10703).flag(focussed).log();
            result = NO_ERROR;
        } catch (Exception e) {
            AppLogger.LOG.forTag(logTag).str(ErrorCode2.LOAD_URL_EXCEPTION.name()).error(e).log();
            result = ErrorCode2.LOAD_URL_EXCEPTION.code;
        }
        return  result;
    }

    public void releaseWebView() {
        if (webView != null) {
            WebViewProxy.detachWebView(webView);
            // Passing true clears the disk cache files as well as the memory cache before the view
            // is destroyed.
            webView.clearCache(true);
            webView.destroy();
        }
    }

    public void setContext(Context context) {
        // Only forwards the context to webClient.navigateBack.
        webClient.navigateBack(context);
    }
    public void onUrlBlocked(String url, AstUrlBlockedReason reason) {
        sdkListener.onUrlBlocked(url, reason);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setUrlFilter(String errorHtml) {
        // Passes the string to the client as error HTML; the URL filter set is not touched.
        this.webClient.setErrorHtml(errorHtml);
    }
}
