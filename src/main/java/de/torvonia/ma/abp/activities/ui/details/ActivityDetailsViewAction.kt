/*
 * Defines the complete set of inputs the activity details code can receive, as subtypes of one
 * sealed class, so a when over them can be checked for exhaustiveness. Inputs that need data are
 * data classes carrying it as properties. Parameterless inputs are singleton objects, matched by
 * identity.
 */
package de.torvonia.ma.abp.activities.ui.details

import android.os.Bundle
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor

sealed class ActivityDetailsViewAction {
    data class InitializeState(val activity: ActivityDto.Activity) : ActivityDetailsViewAction()
    /**
     * Carries a whole earlier ActivityDetailsViewState, unlike InitializeState, which starts from
     * an ActivityDto.Activity.
     */
    data class RestoreInstanceState(val oldState: ActivityDetailsViewState) :
        ActivityDetailsViewAction()

    data class SaveInstanceState(val outState: Bundle) : ActivityDetailsViewAction()

    data class CheckDate(val selectedDate: Long) : ActivityDetailsViewAction()

    /**
     * Carries the flag and the text together, so one action reports both whether text was entered
     * and what it is.
     */
    data class ToggleFreeTextEntered(
        val textEntered: Boolean,
        val freeText: String
    ) : ActivityDetailsViewAction()

    object ShowDatePickerDialog : ActivityDetailsViewAction()

    object GoToFitnessSettings : ActivityDetailsViewAction()

    object SelectPhoto : ActivityDetailsViewAction()

    object RemovePhoto : ActivityDetailsViewAction()

    object OpenPermissionSettings : ActivityDetailsViewAction()

    object GoToQrCodePartner : ActivityDetailsViewAction()

    object GoToQrCodeScan : ActivityDetailsViewAction()

    object GoToQrCodeMoreInfo : ActivityDetailsViewAction()

    object GoForward : ActivityDetailsViewAction()

    /**
     * Carries a direction, while ProceedWithNavigateAwayAttempt carries none.
     */
    data class CheckNavigateAwayInterception(val direction: NavigateAwayInterceptor.Direction) :
        ActivityDetailsViewAction()

    object ProceedWithNavigateAwayAttempt : ActivityDetailsViewAction()
}
