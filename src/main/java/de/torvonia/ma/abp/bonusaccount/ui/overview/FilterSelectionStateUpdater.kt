/*
 * Copies each selection from the filter subject into the view state; the returned completable
 * writes through the view model's updateState once flatMapCompletable subscribes.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState

import io.reactivex.Completable

internal class FilterSelectionStateUpdater(
    private val viewModel: BonusAccountViewModelImpl
) :
    (FilterBonusAccountSelectionState) -> Completable {
    override fun invoke(selectionState: FilterBonusAccountSelectionState): Completable =
        viewModel.updateState { state ->
            state.copy(filterBonusAccountSelectionState = selectionState)
        }
}
