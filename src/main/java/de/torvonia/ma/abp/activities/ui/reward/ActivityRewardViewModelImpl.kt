package de.torvonia.ma.abp.activities.ui.reward

import de.torvonia.ma.abp.activities.R
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

import java.math.BigDecimal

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
     * Builds the view state for the given reward and emits it.
     */
    private fun executeInit(reward: RewardDto) {
        val pointsText = getPointsText(reward)

        val rewardHeader = getRewardHeader(reward.activityType)
        val rewardDescription = getRewardDescription(reward.activityType)

        stateSubject.onNext(ActivityRewardViewState(
                reward.activityType,
                pointsText,
                rewardHeader,
                rewardDescription
        ))
    }

    /**
     * The amount is shown only when it is positive, points are zero or less, the formatting shows
     * points and the type is not MDT. For example, 0 points and 5 amount shows the amount. A
     * negative amount falls to the default points text, and so does a zero with another scale such
     * as 0.00, because == compares scale.
     */
    private fun getPointsText(reward: RewardDto): String =
            when {
                //if the activity has only points, or points and amount, return the points reward
                reward.amountReward == BigDecimal.ZERO || (reward.pointsReward > 0 && reward.amountReward > BigDecimal.ZERO) -> getFormattedPoints(reward.pointsReward)
                //if it has only amount and amount is more than 0 and the customization shows points -> return amount, except for MDT
                reward.amountReward > BigDecimal.ZERO && pointsOrAmountUseCase.displayPoints() && reward.activityType != ActivityType.MDT -> getFormattedAmount(reward.amountReward)
                //by default return the points text with the amount of points
                else -> getFormattedPoints(reward.pointsReward)
            }

    private fun getFormattedPoints(points: Int): String = pointsOrAmountUseCase.formatPointsWithUnit(points).pointsOrAmountText

    private fun getFormattedAmount(amount: BigDecimal): String = pointsOrAmountUseCase.formatAmountWithUnit(amount).pointsOrAmountText

    /**
     * The when must be exhaustive, so a new ActivityType does not compile until it has a header.
     * NORMAL, QR and Class share one. The chosen resource id goes to pointsOrAmountUseCase, which
     * returns the final string.
     */
    private fun getRewardHeader(activityType: ActivityType): String {
        return when(activityType) {
            ActivityType.MDT -> R.string.activity_reward_header_mdt_text
            ActivityType.MdtAutoUpload -> R.string.activity_reward_header_mdt_auto_upload_text
            ActivityType.Teilnahme -> R.string.activity_reward_header_teilnahme_text
            ActivityType.NORMAL, ActivityType.QR, ActivityType.Class -> R.string.activity_reward_header_normal_text
        }
                .let { pointsOrAmountUseCase.getPointsOrAmountResId(it) }

    }

    /**
     * This uses the same mapping as the header, with the description texts.
     */
    private fun getRewardDescription(activityType: ActivityType): String {
        return when (activityType) {
            ActivityType.MDT -> R.string.activity_reward_text_mdt
            ActivityType.MdtAutoUpload -> R.string.activity_reward_text_mdt_auto_upload
            ActivityType.Teilnahme -> R.string.activity_reward_text_teilnahme
            ActivityType.NORMAL, ActivityType.QR, ActivityType.Class -> R.string.activity_reward_text
        }
                .let { pointsOrAmountUseCase.getPointsOrAmountResId(it) }
    }

}
