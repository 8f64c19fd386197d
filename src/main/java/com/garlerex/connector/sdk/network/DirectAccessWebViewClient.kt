/*
 * Routes navigation for a DirectAccess WebView. Each intercepted URL is loaded and reported
 * through onUrlChanged, while HTTP auth requests and SSL errors keep the platform's default
 * handling.
 */
package com.garlerex.connector.sdk.network

import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class DirectAccessWebViewClient(private val access: DirectAccess) : WebViewClient() {
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        access.onUrlChanged(url)
        // Returning false lets the WebView continue the navigation itself.
        return false
    }
}
