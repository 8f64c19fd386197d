/*
 * Lists every action the dashboard UI can dispatch as one sealed hierarchy, so a when over
 * DashboardViewAction can cover all cases without an else branch.
 */
package de.torvonia.ma.abp.dashboard.ui

import android.os.Bundle
import de.torvonia.ma.abp.activities.CategoryTile

sealed class DashboardViewAction {
    /**
     * Actions without data are singleton objects, so each compares by identity and needs no
     * equals.
     */
    object GoToBonusAccount : DashboardViewAction()
    object GoToWithdraw : DashboardViewAction()
    object GoToLastActivityDetails : DashboardViewAction()
    object ForceRefresh : DashboardViewAction()
    object ConnectionLostAccepted : DashboardViewAction()
    object LoadDashboardData : DashboardViewAction()
    object GoToStatusLevelScreen : DashboardViewAction()
    object GoToQrCodePartner : DashboardViewAction()
    object GoToQrCodeContent : DashboardViewAction()
    object RemoveDashboardErrorBanner : DashboardViewAction()
    object DisableGarlerexTransition : DashboardViewAction()
    object OpenConnectFit : DashboardViewAction()
    /**
     * Carries the Bundle into which the current state is to be written.
     */
    data class SaveInstanceState(val outState: Bundle) : DashboardViewAction()
    /**
     * Carries a previously saved DashboardViewState to put back.
     */
    data class RestoreInstanceState(val oldState: DashboardViewState) : DashboardViewAction()
    data class CategoryClicked(val categoryTile: CategoryTile) : DashboardViewAction()
    data class ConfirmMigration(val reconnect: Boolean) : DashboardViewAction()
}
