/*
 * Forwards paging load states to one target chosen by kind. Kind 0 hands only the append state to
 * a BonusActivitiesLoadStateAdapter, so refresh and prepend changes never reach it. Kind 1
 * publishes the full CombinedLoadStates into the differ's state flow.
 */
package unnamed

import androidx.paging.`AsyncPagingDataDiffer$differBase$1`
import androidx.paging.CombinedLoadStates
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusActivitiesLoadStateAdapter
import kotlinx.coroutines.flow.MutableStateFlow

class BonusAccountLambdaGroupKs(
    @JvmField val kind: Int, @JvmField val target: Any?
) : Function1<CombinedLoadStates, Unit> {
    override fun invoke(loadStates: CombinedLoadStates) {
        when (kind) {
            // the adapter's setter inserts, removes or refreshes the load state item
            0 ->
                (target as BonusActivitiesLoadStateAdapter).loadState = loadStates.append
            1 ->
                ((target as `AsyncPagingDataDiffer$differBase$1`)._combinedLoadState
                        as MutableStateFlow<CombinedLoadStates>).value = loadStates
            else ->
                throw NullPointerException()
        }
    }
}
