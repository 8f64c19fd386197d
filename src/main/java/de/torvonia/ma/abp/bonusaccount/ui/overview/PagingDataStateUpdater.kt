/*
 * Writes each filtered PagingData into the view state through the view model's updateState,
 * replacing the previous pages held there.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.PagingData

import io.reactivex.Completable

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem

internal class PagingDataStateUpdater(
    private val viewModel: BonusAccountViewModelImpl
) : (PagingData<BonusAccountFeedItem>) -> Completable {
    override fun invoke(pagingData: PagingData<BonusAccountFeedItem>): Completable =
        viewModel.updateState { state -> state.copy(pagingData = pagingData) }
}
