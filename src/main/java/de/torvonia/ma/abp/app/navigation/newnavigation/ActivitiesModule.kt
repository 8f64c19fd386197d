package de.torvonia.ma.abp.app.navigation.newnavigation

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import kotlinx.parcelize.Parcelize

/** The measures: overview, details with proof, review before sending, reward. */
sealed class ActivitiesModule : Screen() {

    @Parcelize
    object ActivitiesOverview : ActivitiesModule()

    @Parcelize
    class ActivityDetails(val activity: ActivityDto.Activity) : ActivitiesModule()

    @Parcelize
    class ActivityReview(val reviewDto: ReviewDto) : ActivitiesModule()

    @Parcelize
    class ActivityReward(val rewardDto: RewardDto) : ActivitiesModule()
}
