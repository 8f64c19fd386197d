/*
 * Actions the payout reward view model handles: start from a reward, or leave for the overview.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward

import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto

sealed class PayoutRewardViewAction {
  data class Init(val rewardDto: RewardDto) : PayoutRewardViewAction()
  object NavigateToOverview : PayoutRewardViewAction()
}
