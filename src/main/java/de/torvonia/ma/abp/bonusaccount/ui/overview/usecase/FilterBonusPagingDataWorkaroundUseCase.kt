package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase

import androidx.paging.PagingData
import androidx.paging.filter
import kotlinx.coroutines.rx2.await
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCase

/**
 * Workaround that filters bonus account feed items with the [FilterBonusAccountUseCase].
 */
internal open class FilterBonusPagingDataWorkaroundUseCase(
    val filterBonusAccountUseCase: FilterBonusAccountUseCase
) {
    /** Keeps the entries every filter predicate accepts for [selection]; other items stay. */
    fun filterBonusPagingData(pagingData: PagingData<BonusAccountFeedItem>, selection: FilterBonusAccountSelectionState): PagingData<BonusAccountFeedItem> =
        BonusAccountFeedItemFilter(this, selection).let { keep -> pagingData.filter { keep(it).await() } }
}
