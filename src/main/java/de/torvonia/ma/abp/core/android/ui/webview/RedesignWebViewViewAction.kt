/*
 * Actions the web view fragment sends its view model: initialize from a file name or save WebView
 * state.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.os.Bundle

sealed class RedesignWebViewViewAction {

    data class InitializeOrRestoreState(val fileName: String) : RedesignWebViewViewAction()

    data class SaveWebViewState(val webViewState: Bundle) : RedesignWebViewViewAction()

}
