/*
 * Turns payout reward actions into Completables that either publish a display state or replace the
 * navigation backstack. Init picks a header string from the reward's transaction state, formats
 * the amount and pushes one PayoutRewardViewState into stateSubject for observers.
 * NavigateToOverview replaces the backstack with a one-entry list holding the bonus overview.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward

import android.content.Context
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.TransactionState
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class PayoutRewardViewModelImpl(
    val stateSubject: BehaviorSubject<PayoutRewardViewState>,
    private val context: Context,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val pointsOrAmountUseCase: FormatPointsOrAmountUseCase
) : PayoutRewardViewModel() {
  override fun onAction(action: PayoutRewardViewAction): Completable {
    return when (action) {
      is PayoutRewardViewAction.Init -> Completable.fromAction {
        val headerTextId =
            when (action.rewardDto.transactionState) {
              TransactionState.VALID -> R.string.bonusaccount_payoutreward_msg_state_payed
              TransactionState.IN_PROGRESS -> R.string.bonusaccount_payoutreward_msg_state_transferred
            }

        val initialViewState: PayoutRewardViewState =
            PayoutRewardViewState(
                amountWithUnit =
                    pointsOrAmountUseCase.formatAmountWithUnit(action.rewardDto.amount.setScale(2)).pointsOrAmountText,
                headerText = context.getString(headerTextId))
        // A BehaviorSubject replays this latest state to subscribers that attach later.
        stateSubject.onNext(initialViewState)
      }
      is PayoutRewardViewAction.NavigateToOverview ->
          navigatorBackstack.setNewBackstack(listOf(BonusAccountModule.OverviewBonus))
    }
  }
}
