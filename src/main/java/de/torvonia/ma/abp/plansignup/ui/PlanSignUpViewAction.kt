/*
 * Lists the user intents that the plan sign-up screen sends to its view model, covering
 * instance-state save and restore, navigation, confirmation, dialog results and date selection.
 */
package de.torvonia.ma.abp.plansignup.ui

import android.os.Bundle

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

sealed class PlanSignUpViewAction {
  data class InitOrRestoreInstanceState(val oldState: PlanSignUpViewState?) : PlanSignUpViewAction()
  data class SaveInstanceState(val outState: Bundle) : PlanSignUpViewAction()
  object GoBack : PlanSignUpViewAction()
  object ShowTOSPlanSignUp : PlanSignUpViewAction()
  /**
   * requestCode tells apart which dialog produced the result.
   */
  class OnDialogResult(val requestCode: Int, val result: RedesignDialogResult) : PlanSignUpViewAction()
  object GoToPlanSignUpConfirmation : PlanSignUpViewAction()
  object ConfirmPlanSignUp : PlanSignUpViewAction()
  object ShowDatePickerDialog : PlanSignUpViewAction()
  class DateChanged(val selectedMillis: Long) : PlanSignUpViewAction()
}
