/*
 * One-shot commands for the web view: load a named file, or restore a saved bundle.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.os.Bundle

sealed class RedesignWebViewViewEffect {

    data class LoadFile(
        val fileName: String
    ) : RedesignWebViewViewEffect()

    data class RestoreWebViewState(
        val webViewState: Bundle
    ) : RedesignWebViewViewEffect()
}
