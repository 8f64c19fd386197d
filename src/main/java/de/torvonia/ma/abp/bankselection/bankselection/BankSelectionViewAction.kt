/*
 * Defines the inputs the fragment passes to the view model's onAction: a one-time initialization
 * with the preselect flag, the first bank connection and the onboarding flag, a row selection, and
 * two parameterless requests.
 */
package de.torvonia.ma.abp.bankselection.bankselection

import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung

sealed class BankSelectionViewAction {

    data class InitializeState(
        val preselectDefault: Boolean,
        val firstBankAccount: Bankverbindung,
        val isOnBoarding: Boolean
    ) : BankSelectionViewAction()

    data class BankSelected(val bankVM: BankConnectionVM) : BankSelectionViewAction()

    object CreateNewAccount : BankSelectionViewAction()
    object GoToAokWebsite : BankSelectionViewAction()
}
