/*
 * Lets load states through only when refresh is NotLoading, dropping Loading and Error refresh
 * states.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import io.reactivex.functions.Predicate

internal object NotLoadingPredicate : Predicate<CombinedLoadStates> {
    override fun test(it: CombinedLoadStates): Boolean = it.refresh is LoadState.NotLoading
}
