/*
 * Reducers that take the current BonusAccountViewState and return a copy with one part replaced by
 * the captured value, so the input state itself is left unmodified; the id selects which part is
 * replaced.
 */
package unnamed

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountHeaderVM
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewState
import kotlin.jvm.internal.Lambda

class stateUpdateFunction(@JvmField val id: Int, @JvmField val capture: Any?) : Lambda<Any?>(1),
  Function1<Any?, Any?> {
  override operator fun invoke(input: Any?): Any? {
    return when (id) {
      0 -> {
        val state = input as BonusAccountViewState
        state.copy(header = capture as BonusAccountHeaderVM?)
      }
      1 -> {
        val state = input as BonusAccountViewState
        state.copy(pagingData = capture as PagingData<*>)
      }
      2 -> {
        val state = input as BonusAccountViewState
        val loadStates = capture as CombinedLoadStates
        // isRefreshing is true only while refresh is LoadState.Loading; for example, a NotLoading
        // refresh with an append that reached its end gives isRefreshing false and
        // endOfPaginationReached true.
        state.copy(isRefreshing = loadStates.refresh is LoadState.Loading,
                endOfPaginationReached = loadStates.append.endOfPaginationReached)
      }
      3 -> {
        val state = input as BonusAccountViewState
        state.copy(filterSelection = capture as FilterBonusAccountSelectionState)
      }
      else -> throw NullPointerException()
    }
  }
}
