/*
 * Inputs the selected-bank screen sends to its view model: loading accounts, with an optional
 * reload and an onboarding flag, selecting a bank, opening a page, and restoring or saving
 * instance state.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview

import android.os.Bundle

sealed class SelectedBankViewAction {
    data class LoadBankAccounts(val reload: Boolean = false, val isOnboarding: Boolean) : SelectedBankViewAction()
    object SelectBank : SelectedBankViewAction()
    object OpenAOKpage : SelectedBankViewAction()
    data class RestoreInstanceState(val oldState: SelectedBankViewState, val isOnboarding: Boolean) : SelectedBankViewAction()
    data class SaveInstanceState(val outState: Bundle) : SelectedBankViewAction()
}
