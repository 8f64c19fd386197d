/*
 * Wraps the paging source made by another CreateBonusItemsDataSourceUseCase in a
 * BonusActivitiesWorkaroundDataSource. Each create call also calls the delegate's create once.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import androidx.paging.rxjava2.RxPagingSource
import de.torvonia.ma.abp.bonusaccount.datasource.BonusActivitiesWorkaroundDataSource
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem

class CreateBonusActivitiesWorkaroundDataSourceUseCase(
    private val createDelegateDataSourceUseCase: CreateBonusItemsDataSourceUseCase
): CreateBonusItemsDataSourceUseCase {

    override fun create(): RxPagingSource<Int, BonusAccountFeedItem> {
        return BonusActivitiesWorkaroundDataSource(createDelegateDataSourceUseCase.create())
    }
}
