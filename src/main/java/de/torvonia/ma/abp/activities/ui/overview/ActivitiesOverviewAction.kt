/*
 * Sealed set of actions for the activities overview screen, so a `when` over them can be
 * exhaustive: two lifecycle actions carrying state, then user actions.
 */
package de.torvonia.ma.abp.activities.ui.overview

import android.os.Bundle
import de.torvonia.ma.abp.activities.ActivityDto.Activity

sealed class ActivitiesOverviewAction {
    /**
     * oldState is nullable, so handlers must also cover the case with nothing to restore.
     */
    data class InitOrRestoreInstanceState(val oldState: ActivitiesOverviewViewState?) : ActivitiesOverviewAction()
    data class SaveInstanceState(val outState: Bundle) : ActivitiesOverviewAction()

    // from here on user actions
    data class SelectActivity(val activity: Activity) : ActivitiesOverviewAction()
    /**
     * Data-free actions are singleton objects.
     */
    object GoToQrCodeScan : ActivitiesOverviewAction()
    object GoToQrCodePartner : ActivitiesOverviewAction()
    object ShowFilterActivities : ActivitiesOverviewAction()

    object RemoveMeasureLimitBanner : ActivitiesOverviewAction()
}
