package de.torvonia.ma.abp.taxid.ui

/**
 * Each effect is a singleton object, so effects carry no data and compare by identity.
 */
sealed class TaxIdViewEffect {
    object ShowDialogAlertTaxIdChange : TaxIdViewEffect()
    object ShowTaxIdLoadingError : TaxIdViewEffect()
}
