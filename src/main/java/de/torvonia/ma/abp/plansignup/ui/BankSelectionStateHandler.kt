package de.torvonia.ma.abp.plansignup.ui

import de.torvonia.ma.abp.bankselection.BankSelectionState

/**
 * Mirrors each bank selection state into the view state. Only NotLoaded clears isStartButtonEnable; a failed
 * load also counts as loaded. TaxIdStateHandler writes isStartButtonEnable too, so the last emission from
 * either source decides it.
 */
internal class BankSelectionStateHandler(private val viewModel: PlanSignUpViewModelImpl) : (BankSelectionState) -> Unit {
    override fun invoke(newState: BankSelectionState) {
        when (newState) {
            is BankSelectionState.NotLoaded -> {
                viewModel.stateSubject.onNext(
                    checkNotNull(viewModel.stateSubject.value).copy(
                        isStartButtonEnable = false,
                        bankSelectionState = newState
                    )
                )
            }
            BankSelectionState.LoadingFailed,
            BankSelectionState.BankSelectionSet.NoBankAvailable,
            BankSelectionState.BankSelectionSet.NoBankSelected,
            is BankSelectionState.BankSelectionSet.BankSelected -> {
                viewModel.stateSubject.onNext(
                    checkNotNull(viewModel.stateSubject.value).copy(
                        isStartButtonEnable = true,
                        bankSelectionState = newState
                    )
                )
            }
        }
    }
}
