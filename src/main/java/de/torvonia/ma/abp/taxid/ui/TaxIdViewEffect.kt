package de.torvonia.ma.abp.taxid.ui

/**
 * One-off signals to the tax id view.
 */
sealed class TaxIdViewEffect {
    object ShowDialogAlertTaxIdChange : TaxIdViewEffect()
    object ShowTaxIdLoadingError : TaxIdViewEffect()
    data class InformDeviceButtonNavigationEnabled(val enabled: Boolean) : TaxIdViewEffect()
}
