/*
 * Inputs that the terms-of-service screen passes to its view model through onAction.
 */
package de.torvonia.ma.abp.tos.ui

import android.os.Bundle

sealed class TermsOfServiceViewAction {
    object InitializeOrRestoreState : TermsOfServiceViewAction()

    object OnAcceptClicked : TermsOfServiceViewAction()
    object OnScrolledToBottom : TermsOfServiceViewAction()

    /**
     * Carries the bundle that WebView.saveState filled in onSaveInstanceState.
     */
    data class SaveWebViewState(val webViewState: Bundle) : TermsOfServiceViewAction()
}
