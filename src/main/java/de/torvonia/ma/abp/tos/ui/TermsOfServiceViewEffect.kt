/*
 * One-off commands for the terms-of-service view: load a file, show or hide the busy indicator,
 * restore saved web view state.
 */
package de.torvonia.ma.abp.tos.ui

import android.os.Bundle

sealed class TermsOfServiceViewEffect {

    data class LoadFile(val fileName: String) : TermsOfServiceViewEffect()

    object ShowBusyIndicator : TermsOfServiceViewEffect()

    object HideBusyIndicator : TermsOfServiceViewEffect()

    data class RestoreWebViewState(val webViewState: Bundle) : TermsOfServiceViewEffect()
}
