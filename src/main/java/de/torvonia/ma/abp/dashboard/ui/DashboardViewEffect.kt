/*
 * Defines the closed set of one-off effects the dashboard screen can be asked to show. Cases
 * without data are singletons, and cases carrying text, an icon or a popup model are data classes,
 * so a `when` over this sealed type can be checked for exhaustiveness.
 */
package de.torvonia.ma.abp.dashboard.ui

import androidx.annotation.DrawableRes
import de.torvonia.ma.abp.dashboard.usecase.FitnessActivitySubmissionPopupDto

sealed class DashboardViewEffect {
    object ShowOfflinePopup : DashboardViewEffect()
    object DisplayRatingPrompt : DashboardViewEffect()
    object ShowLoadingDashboardView : DashboardViewEffect()
    /**
     * Being a data class, two instances are equal exactly when their flags match.
     */
    data class ShowDashboardView(val showLastActivity: Boolean) : DashboardViewEffect()
    object ShowPaymentIsInReview : DashboardViewEffect()

    object DisplayGeneralErrorPopup : DashboardViewEffect()
    data class DisplayFitnessTrackerDisconnectedMigrationToGarlerex(
        val title: String,
        val description: String,
        @DrawableRes val iconRes: Int,
        val primaryButtonText: String
    ) : DashboardViewEffect()

    data class DisplayFitnessTrackerConnectionFailurePopup(val title: String, val description: String) : DashboardViewEffect()

    data class ShowFitnessActivitySubmittedPopup(val fitnessActivitySubmittedPopup: FitnessActivitySubmissionPopupDto) : DashboardViewEffect()

    object ShowUpdatingDashboardView : DashboardViewEffect()

    object ShowGarlerexTransitionDialog : DashboardViewEffect()
}
