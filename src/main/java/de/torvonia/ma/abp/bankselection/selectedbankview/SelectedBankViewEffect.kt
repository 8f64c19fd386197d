package de.torvonia.ma.abp.bankselection.selectedbankview

/**
 * One-off view signals: a loading error, a popup before opening the insurer website, the loading
 * animation's start and end, and a restored state to show again.
 */
sealed class SelectedBankViewEffect {
    object ShowBankAccountsLoadingError : SelectedBankViewEffect()
    object ShowPopupBeforeNavigateToInsurerWebsite : SelectedBankViewEffect()

    sealed class StartLoadingAnimation : SelectedBankViewEffect() {
        object StartLoadingBankAccounts : StartLoadingAnimation()
    }

    sealed class FinishLoadingAnimation : SelectedBankViewEffect() {
        object BankAccountsLoaded : FinishLoadingAnimation()
    }

    data class BankAccountsLoaded(val state: SelectedBankViewState) : SelectedBankViewEffect()
}
