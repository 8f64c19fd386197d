/*
 * One-shot events for the activities overview, sent once rather than kept as state.
 */
package de.torvonia.ma.abp.activities.ui.overview

sealed class ActivitiesOverviewViewEffect {
    object ShowBottomSheetFilterActivities : ActivitiesOverviewViewEffect()
}
