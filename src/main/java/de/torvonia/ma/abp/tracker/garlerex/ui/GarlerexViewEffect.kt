/*
 * One-off instructions the view model emits for the screen: show a busy indicator, show the
 * disconnect layout, or restore a saved web view.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import android.os.Bundle
import android.webkit.WebViewClient

sealed class GarlerexViewEffect {
    object ShowBusyIndicatorForDisconnection : GarlerexViewEffect()
    object ShowDisconnectLayout : GarlerexViewEffect()
    data class RestoreWebViewState(
        val webViewState: Bundle,
        val webViewClient: WebViewClient
    ) : GarlerexViewEffect()
}
