/*
 * Merges two values into one result, with the id choosing the branch. Id 0 filters bonus paging
 * data by a selection state through the view model's filterBonusPagingDataUseCase. Id 1 builds an
 * activation-request view state from two flags. The inputs are cast by position, so t1 and t2 must
 * arrive in the order each branch expects. Any other id throws a NullPointerException.
 */
package unnamed

import androidx.paging.PagingData

import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCase
import de.torvonia.ma.abp.selrira.ui.activationrequest.ActivationRequestViewState
import de.torvonia.ma.abp.selrira.ui.activationrequest.DefaultActivationRequestViewModel

import io.reactivex.functions.BiFunction

class FilterBonusAndActivationCombiner<T1, T2, R>(
    val id: Int,
    val target: Any
) : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
        when (id) {
            0 -> {

                // In this branch the second argument is the selection state and the first is the
                // paging data.
                val selectionState = t2 as FilterBonusAccountSelectionState
                val pagingData = t1 as PagingData<Any>

                val viewModel = target as BonusAccountViewModelImpl

                val filterBonusPagingDataUseCase: FilterBonusPagingDataWorkaroundUseCase = viewModel.filterBonusPagingDataUseCase
                return filterBonusPagingDataUseCase.filterBonusPagingData(pagingData, selectionState) as R
            }

            1 -> {

                val isFallbackTypeDisabled = t2 as Boolean
                val isUserPresenceVerified = t1 as Boolean

                val viewModel = target as DefaultActivationRequestViewModel

                // The flag is false whenever user presence is verified; otherwise it copies
                // isFallbackTypeDisabled. For example, t1=false and t2=true gives true, while
                // t1=true gives false.
                val isFallbackDeviceAllowed = (if (isUserPresenceVerified) false else isFallbackTypeDisabled)
                // Title, description and explanation visibility are copied from defaultState. Only
                // isFallbackDeviceAllowed comes from the two inputs.
                return ActivationRequestViewState(
                    title = viewModel.defaultState.title,
                    description = viewModel.defaultState.description,
                    isPermissionExplanationVisible = viewModel.defaultState.isPermissionExplanationVisible,
                    isFallbackDeviceAllowed = isFallbackDeviceAllowed
                ) as R
            }
            else -> {
            }
        }
        throw NullPointerException()
    }
}
