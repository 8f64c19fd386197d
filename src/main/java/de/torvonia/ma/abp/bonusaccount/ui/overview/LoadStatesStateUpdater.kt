/*
 * Maps load states to two flags: isLoadingInitialPage is true only while refresh is Loading, so a
 * refresh Error also clears it, and hasLoadedAllPages follows append's end of pagination.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import io.reactivex.Completable

internal class LoadStatesStateUpdater(
    private val viewModel: BonusAccountViewModelImpl
) : (
    CombinedLoadStates,
) -> Completable {
    override fun invoke(loadStates: CombinedLoadStates): Completable =
        viewModel.updateState { state ->
            state.copy(isLoadingInitialPage = loadStates.refresh is LoadState.Loading,
                hasLoadedAllPages = loadStates.append.endOfPaginationReached)
        }
}
