/*
 * Lists the inputs this status-check screen sends to its view model's onAction, covering retry,
 * saving and restoring state, and error-dialog choices.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import android.os.Bundle

sealed class PlanSignUpStatusCheckViewAction {
    object UpdatePoliceStatus : PlanSignUpStatusCheckViewAction()
    data class SaveInstanceState(val outState: Bundle) : PlanSignUpStatusCheckViewAction()
    object RestoreInstanceState : PlanSignUpStatusCheckViewAction()
    object GoToChooseInsurerScreenAndLogOutUser : PlanSignUpStatusCheckViewAction()
    object GoToSupportWebsite : PlanSignUpStatusCheckViewAction()
}
