package de.torvonia.ma.abp.bankselection.selectedbankview

import android.os.Parcelable
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import kotlinx.parcelize.Parcelize

/**
 * The selected bank view's state, saved with the fragment. Once the accounts are loaded it carries
 * them and whether the user has opened the bank selection before ([AccountsLoaded.bankSelectedOnce]:
 * only the first time is the default account preselected there).
 */
sealed class SelectedBankViewState : Parcelable {

    @Parcelize
    object Initialising : SelectedBankViewState()

    @Parcelize
    object Loading : SelectedBankViewState()

    @Parcelize
    object LoadingFailed : SelectedBankViewState()

    sealed class AccountsLoaded : SelectedBankViewState() {
        abstract val bankSelectedOnce: Boolean
        abstract val bankAccounts: List<Bankverbindung>

        @Parcelize
        data class BankSelected(
            override val bankSelectedOnce: Boolean,
            val selectedBank: Bankverbindung,
            override val bankAccounts: List<Bankverbindung>
        ) : AccountsLoaded()

        @Parcelize
        data class SeveralBanksAvailable(
            override val bankSelectedOnce: Boolean,
            override val bankAccounts: List<Bankverbindung>
        ) : AccountsLoaded()

        @Parcelize
        data class NoBankSelected(
            override val bankSelectedOnce: Boolean,
            override val bankAccounts: List<Bankverbindung>
        ) : AccountsLoaded()

        @Parcelize
        data class NoBankAvailable(
            override val bankSelectedOnce: Boolean,
            override val bankAccounts: List<Bankverbindung> = emptyList()
        ) : AccountsLoaded()
    }
}
