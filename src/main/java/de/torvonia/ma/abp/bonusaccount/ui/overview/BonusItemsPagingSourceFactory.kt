/*
 * Adapts the data-source use case to the zero-argument factory that Pager expects. Each invoke
 * returns what create gives, and Pager invokes it again on every invalidation.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.PagingSource

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusItemsDataSourceUseCase

internal class BonusItemsPagingSourceFactory(
    private val createBonusItemsDataSourceUseCase: CreateBonusItemsDataSourceUseCase
) : () -> PagingSource<Int, BonusAccountFeedItem> {
    override fun invoke(): PagingSource<Int, BonusAccountFeedItem> {
        return createBonusItemsDataSourceUseCase.create()
    }
}
