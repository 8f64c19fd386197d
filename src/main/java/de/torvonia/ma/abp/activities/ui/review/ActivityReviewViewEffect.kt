/*
 * One-off signals the review view model sends to the screen: toggling a busy indicator and showing
 * the delete-information dialog.
 */
package de.torvonia.ma.abp.activities.ui.review

sealed class ActivityReviewViewEffect {
    data class ToggleBusyIndicator(val showBusy: Boolean) : ActivityReviewViewEffect()
    object ShowDeleteActivityInformationDialogView : ActivityReviewViewEffect()
}
