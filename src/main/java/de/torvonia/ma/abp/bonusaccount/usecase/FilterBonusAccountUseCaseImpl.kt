/*
 * Holds the filter predicates that test a bonus activity against the current filter selection.
 * Both are BonusActivityFilterPredicate instances, each built with an index and this use case,
 * whose public timeProvider they can reach.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM
import de.torvonia.ma.abp.core.TimeProvider
import unnamed.BonusActivityFilterPredicate

class FilterBonusAccountUseCaseImpl(
    val timeProvider: TimeProvider
) : FilterBonusAccountUseCase {

    val predicates: List<(BonusActivityVM, FilterBonusAccountSelectionState) -> Boolean> = listOf(
        BonusActivityFilterPredicate(0, this),
        BonusActivityFilterPredicate(1, this)
    )
}
