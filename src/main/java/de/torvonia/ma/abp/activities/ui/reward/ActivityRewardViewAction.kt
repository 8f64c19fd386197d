/*
 * Actions the reward screen sends to its view model: Init carries the RewardDto, and the other two
 * request navigation.
 */
package de.torvonia.ma.abp.activities.ui.reward

import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto

sealed class ActivityRewardViewAction {
    data class Init(val reviewDto: RewardDto) : ActivityRewardViewAction()
    object NavigateToBonusAccount : ActivityRewardViewAction()
    object NavigateToOverview : ActivityRewardViewAction()
}
