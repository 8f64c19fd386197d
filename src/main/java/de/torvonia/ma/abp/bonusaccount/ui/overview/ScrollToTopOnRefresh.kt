/*
 * Clears isRefreshingHeader first and then publishes ScrollToTheTop; the load states passed in are
 * not read, only their arrival matters.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.CombinedLoadStates

import io.reactivex.Completable

internal class ScrollToTopOnRefresh(
    private val viewModel: BonusAccountViewModelImpl
) : (CombinedLoadStates) -> Completable {
    override fun invoke(loadStates: CombinedLoadStates): Completable =
        viewModel.updateState { state -> state.copy(isRefreshingHeader = false) }
            .andThen(viewModel.publishEffect(BonusAccountViewEffect.ScrollToTheTop))
}
