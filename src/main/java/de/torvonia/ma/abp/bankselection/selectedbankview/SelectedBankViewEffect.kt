package de.torvonia.ma.abp.bankselection.selectedbankview

/**
 * One-off view signals: a loading error, or a popup before opening the insurer website.
 */
sealed class SelectedBankViewEffect {
    object ShowBankAccountsLoadingError : SelectedBankViewEffect()
    object ShowPopupBeforeNavigateToInsurerWebsite : SelectedBankViewEffect()
}
