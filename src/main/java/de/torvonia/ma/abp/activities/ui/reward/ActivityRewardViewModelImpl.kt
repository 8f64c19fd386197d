package de.torvonia.ma.abp.activities.ui.reward

import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

open class ActivityRewardViewModelImpl(val stateSubject: BehaviorSubject<ActivityRewardViewState>,
                                        private val navigatorBackstack: ABPNavigatorBackstack,
                                        private val customization: Customization,
                                        private val pointsOrAmountUseCase: FormatPointsOrAmountUseCase) : ActivityRewardViewModel() {

    /**
     * Init only runs when the returned Completable is subscribed. The navigation actions replace
     * the backstack with a one-entry list.
     */
    override fun onAction(action: ActivityRewardViewAction): Completable {
        return when (action) {
            is ActivityRewardViewAction.Init -> Completable.fromAction { executeInit(action.reviewDto) }
            is ActivityRewardViewAction.NavigateToOverview -> navigatorBackstack.setNewBackstack(listOf(ActivitiesModule.ActivitiesOverview))
            // There is no "is" here, so this action is matched by equality rather than by type.
            ActivityRewardViewAction.NavigateToBonusAccount -> navigatorBackstack.setNewBackstack(listOf(BonusAccountModule.OverviewBonus))
        }
    }

    /**
     * Builds the view state for the given reward and emits it. Header and text come from the
     * insurer customization's reward entry of the measure; without one both are empty.
     */
    private fun executeInit(reward: RewardDto) {
        val massnahmeReward = customization.loadInsurerCustomization()?.massnahmeRewards
            ?.firstOrNull { it.massnahmeId == reward.massnahmeId }
        stateSubject.onNext(ActivityRewardViewState(
                reward.activityType,
                pointsOrAmountUseCase.getFormattedPointsAndAmountWithUnit(reward.pointsReward, reward.amountReward).toString(),
                massnahmeReward?.rewardHeader ?: "",
                massnahmeReward?.rewardText ?: ""
        ))
    }
}
