package de.torvonia.ma.abp.tos.ui

import android.os.Bundle

import androidx.core.os.bundleOf

/**
 * View data of the view model.
 */
data class TermsOfServiceViewState(
    val webViewState: Bundle = bundleOf(),
    val acceptButtonEnabled: Boolean = false
)
