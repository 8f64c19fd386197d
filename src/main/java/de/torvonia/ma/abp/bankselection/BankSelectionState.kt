package de.torvonia.ma.abp.bankselection

import android.os.Parcelable
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import kotlinx.parcelize.Parcelize

/** The bank account chosen for the plan sign-up, shared by the bank selection screens and the sign-up. */
sealed class BankSelectionState : Parcelable {
    @Parcelize
    object NotLoaded : BankSelectionState()
    @Parcelize
    object LoadingFailed : BankSelectionState()

    sealed class BankSelectionSet : BankSelectionState() {
        @Parcelize
        data class BankSelected(val bankverbindung: Bankverbindung) : BankSelectionSet()
        @Parcelize
        object NoBankSelected : BankSelectionSet()
        @Parcelize
        object NoBankAvailable : BankSelectionSet()
    }
}
