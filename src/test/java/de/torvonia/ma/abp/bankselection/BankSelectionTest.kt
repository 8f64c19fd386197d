package de.torvonia.ma.abp.bankselection

import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewAction
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewModelImpl
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewState
import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.untouched
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

class BankSelectionTest {

    private fun account(iban: String) = Bankverbindung().apply { this.iban = iban }

    /** IBANs are shown in groups of four; masked, only the last four characters stay readable, whatever the length. */
    @Test
    fun ibanIsGroupedAndMasked() {
        assertEquals("DE89 3704 0044 0532 0130 00", account("DE89370400440532013000").formatIban(hideDigits = false))
        assertEquals("**** **** **** **** **30 00", account("DE89370400440532013000").formatIban(hideDigits = true))
        assertEquals("**** **** **** **** *295 7", account("CH9300762011623852957").formatIban(hideDigits = true))
    }

    /** Without a stored choice the first account may be preselected; a picked row becomes the sign-up's bank selection. */
    @Test
    fun pickedAccountBecomesTheSelection() {
        val first = account("DE89370400440532013000")
        val selection = BehaviorSubject.createDefault<BankSelectionState>(BankSelectionState.BankSelectionSet.NoBankSelected)
        val state = BehaviorSubject.create<BankSelectionViewState>()
        val viewModel = BankSelectionViewModelImpl(state, PublishSubject.create(), selection, BehaviorSubject.create(), untouched(), untouched())

        viewModel.onAction(BankSelectionViewAction.InitializeState(preselectDefault = true, firstBankAccount = first, isOnBoarding = true)).blockingAwait()
        assertEquals(BankConnectionVM.SelectableConnectionVM(first, false), state.value!!.bankVM)
        assertEquals(BankSelectionState.BankSelectionSet.NoBankSelected, selection.value)

        viewModel.onAction(BankSelectionViewAction.BankSelected(BankConnectionVM.SelectableConnectionVM(first, true))).blockingAwait()
        assertEquals(BankSelectionState.BankSelectionSet.BankSelected(first), selection.value)
        viewModel.onAction(BankSelectionViewAction.BankSelected(BankConnectionVM.NoConnectionVM(true))).blockingAwait()
        assertEquals(BankSelectionState.BankSelectionSet.NoBankSelected, selection.value)
    }
}
