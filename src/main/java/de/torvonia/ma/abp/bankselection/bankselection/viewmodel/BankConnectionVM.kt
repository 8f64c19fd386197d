package de.torvonia.ma.abp.bankselection.bankselection.viewmodel

import android.os.Parcelable
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import kotlinx.parcelize.Parcelize

/** A row of the bank selection: one of the user's accounts or "no account". Rows are equal when they stand for the same account. */
sealed class BankConnectionVM : Parcelable {
    abstract val showDeleteIcon: Boolean
    var selected: Boolean = false

    @Parcelize
    class SelectableConnectionVM(val bankAccount: Bankverbindung, override val showDeleteIcon: Boolean) : BankConnectionVM() {
        override fun equals(other: Any?) = other is SelectableConnectionVM && other.bankAccount == bankAccount
        override fun hashCode() = bankAccount.hashCode()
    }

    @Parcelize
    class NoConnectionVM(override val showDeleteIcon: Boolean) : BankConnectionVM() {
        override fun equals(other: Any?) = other is NoConnectionVM
        override fun hashCode() = 0
    }
}
