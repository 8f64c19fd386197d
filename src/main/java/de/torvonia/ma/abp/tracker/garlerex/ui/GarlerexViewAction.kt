/*
 * Defines the inputs the Garlerex screen sends to its view model: start with a tracker id and
 * connect flag, disconnect, go back, and hand over web view state to keep.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

sealed class GarlerexViewAction {
    data class Initialize(
        val trackerGarlerexId: Int,
        val willConnect: Boolean,
        val webView: WebView
    ) : GarlerexViewAction()

    data class Disconnect(
        val webView: WebView
    ) : GarlerexViewAction()

    object GoBack : GarlerexViewAction()

    /**
     * Carries the web view's saved Bundle and its client together, so both can later come back in
     * one RestoreWebViewState effect.
     */
    data class SaveWebViewState(
        val webViewState: Bundle,
        val webViewClient: WebViewClient
    ) : GarlerexViewAction()
}
