package de.torvonia.ma.abp.app.navigation.newnavigation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The bank selection screen; [bankAccounts] holds the insured person's bank connections. */
sealed class BankSelectionModule : Screen() {

    @Parcelize
    class BankSelection(
        val preselectDefault: Boolean,
        val bankAccounts: List<Parcelable>,
        val isOnboarding: Boolean
    ) : BankSelectionModule()
}
