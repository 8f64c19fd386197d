/*
 * Holds the saved web view bundle; an empty bundle means nothing is saved.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.os.Bundle
import androidx.core.os.bundleOf

data class RedesignWebViewViewState(
    val webViewState: Bundle = bundleOf()
)
