package de.torvonia.ma.abp.bankselection

import de.torvonia.ma.abp.odata.model.collection.Bankverbindung

/** The bank account chosen for the plan sign-up, shared by the bank selection screens and the sign-up. */
sealed class BankSelectionState {
    object NotLoaded : BankSelectionState()
    object LoadingFailed : BankSelectionState()

    sealed class BankSelectionSet : BankSelectionState() {
        data class BankSelected(val bankverbindung: Bankverbindung) : BankSelectionSet()
        object NoBankSelected : BankSelectionSet()
        object NoBankAvailable : BankSelectionSet()
    }
}
