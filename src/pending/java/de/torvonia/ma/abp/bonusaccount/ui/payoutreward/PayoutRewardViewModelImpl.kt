package de.torvonia.ma.abp.bonusaccount.ui.payoutreward

import android.content.Context
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.TransactionState
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.PointsAmountFormatted.PointsOrAmount
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class PayoutRewardViewModelImpl(
    private val stateSubject: BehaviorSubject<PayoutRewardViewState>,
    private val context: Context,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val pointsOrAmountUseCase: FormatPointsOrAmountUseCase
) : PayoutRewardViewModel() {
  override fun onAction(action: PayoutRewardViewAction): Completable {
    return when (action) {
      is PayoutRewardViewAction.Init -> Completable.fromAction {
        val headerTextId =
            when (action.rewardDto.transactionState) {
              // An unknown state falls back to the generic payout success message.
              TransactionState.UNKNOWN -> R.string.request_payout_msg_success
              TransactionState.PAYED -> R.string.bonusaccount_payoutreward_msg_state_payed
              TransactionState.IN_PROGRESS -> R.string.bonusaccount_payoutreward_msg_state_transferred
              TransactionState.WAITING -> R.string.bonusaccount_payoutreward_msg_state_pending
            }

        val initialViewState: PayoutRewardViewState =
            PayoutRewardViewState(
                amountWithUnit =
                    pointsOrAmountUseCase.formatAmountOrPoints(
                        PointsOrAmount.Amount(action.rewardDto.amount.setScale(2))),
                headerText = context.getString(headerTextId))
        stateSubject.onNext(initialViewState)
      }
      is PayoutRewardViewAction.NavigateToOverview ->
          navigatorBackstack.setNewBackstack(listOf(BonusAccountModule.OverviewBonus))
    }
  }
}
