/*
 * Decides for each feed item whether a paged list keeps it, returning the answer as an already
 * completed Single.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase

import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImpl

import io.reactivex.Single

internal class BonusAccountFeedItemFilter(private val useCase: FilterBonusPagingDataWorkaroundUseCase, private val filterBonusAccountSelectionState: FilterBonusAccountSelectionState): (BonusAccountFeedItem) -> Single<Boolean> {
    override fun invoke(feedItem: BonusAccountFeedItem): Single<Boolean> {
        // Items that are not activities always pass. An empty predicate list keeps every activity.
        // The cast throws ClassCastException if the use case is another FilterBonusAccountUseCase
        // implementation.
        return when (feedItem) {
            // An activity is kept only if every predicate accepts it
            is BonusAccountFeedItem.BonusActivityVM -> Single.just(
                (useCase.filterBonusAccountUseCase as FilterBonusAccountUseCaseImpl).predicates
                    .all { it(feedItem, filterBonusAccountSelectionState) }
            )
            else -> Single.just(true)
        }
    }
}
