/*
 * Maps each TaxIdState from wireUp's subscription to a view state and pushes it into the view
 * model's stateSubject: true only for EmptyTaxId or EnteredTaxId, and false for every other state.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

import de.torvonia.ma.abp.taxid.TaxIdState

internal class HandleTaxIdStateUpdateFunction(
    private val viewModel: ChangeTaxIdViewModelImpl
) : (TaxIdState) -> Unit {
    override fun invoke(state: TaxIdState) {
        val viewState = when (state) {
            is TaxIdState.TaxIdSet.EmptyTaxId, is TaxIdState.TaxIdSet.EnteredTaxId -> {
                ChangeTaxIdViewState(true)
            }
            else -> {
                ChangeTaxIdViewState(false)
            }
        }
        viewModel.stateSubject.onNext(viewState)
    }

}
