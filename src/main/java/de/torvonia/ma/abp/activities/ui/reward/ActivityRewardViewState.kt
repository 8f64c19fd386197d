/*
 * Holds the activity type and the three ready-made texts a reward screen shows.
 */
package de.torvonia.ma.abp.activities.ui.reward

import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType

data class ActivityRewardViewState(val activityType: ActivityType, val pointsText: String, val rewardHeader: String, val rewardDescription: String)
