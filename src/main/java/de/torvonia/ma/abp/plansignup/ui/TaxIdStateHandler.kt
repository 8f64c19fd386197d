package de.torvonia.ma.abp.plansignup.ui

import de.torvonia.ma.abp.taxid.TaxIdState

/**
 * Mirrors the tax id state into the view state. Not loaded, failed and still-being-entered states
 * clear isStartButtonEnable; an empty or entered id sets it. Whichever of this and the bank handler emits
 * last decides isStartButtonEnable.
 */
internal class TaxIdStateHandler(private val viewModel: PlanSignUpViewModelImpl) : (TaxIdState) -> Unit {
    override fun invoke(newState: TaxIdState) {
        when (newState) {
            TaxIdState.NotLoaded,
            TaxIdState.LoadingFailed,
            is TaxIdState.TaxIdSet.EnteringTaxId -> {
                viewModel.stateSubject.onNext(
                    checkNotNull(viewModel.stateSubject.value).copy(
                        isStartButtonEnable = false,
                        taxIdState = newState
                    )
                )
            }
            is TaxIdState.TaxIdSet.EmptyTaxId,
            is TaxIdState.TaxIdSet.EnteredTaxId -> {
                viewModel.stateSubject.onNext(
                    checkNotNull(viewModel.stateSubject.value).copy(
                        isStartButtonEnable = true,
                        taxIdState = newState
                    )
                )
            }
        }
    }
}
