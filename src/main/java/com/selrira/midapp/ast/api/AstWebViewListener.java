package com.selrira.midapp.ast.api;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Receives the events of a web view opened through the SDK (see AstWebViewClient).
 */
public interface AstWebViewListener {
    void onFormResubmission(WebView view, Message dontResend, Message resend);

    void onLoadResource(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onScaleChanged(WebView view, float oldScale, float newScale);

    void onUnhandledKeyEvent(WebView view, KeyEvent event);

    boolean shouldOverrideUrlLoading(String url);

    /** User name and password for an HTTP authentication request, or null to cancel it. */
    String[] getHttpAuthUsernamePassword(String host, String realm);
}
