/*
 * Counts two load states as the same when their refresh states are equal, so append or prepend
 * changes alone are dropped.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.CombinedLoadStates

import io.reactivex.functions.BiPredicate

internal object RefreshStateComparator :
    BiPredicate<CombinedLoadStates, CombinedLoadStates> {
    override fun test(prev: CombinedLoadStates, next: CombinedLoadStates): Boolean =
        prev.refresh == next.refresh
}
