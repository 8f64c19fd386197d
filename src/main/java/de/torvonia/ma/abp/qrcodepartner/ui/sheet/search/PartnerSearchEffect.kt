/*
 * One-shot effects the view model sends to the search bar fragment.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search

sealed class PartnerSearchEffect {
    object CloseKeyboard : PartnerSearchEffect()
    object ShowErrorNotification : PartnerSearchEffect()
}
