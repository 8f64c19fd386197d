/*
 * Defines the one-off effects the plan sign-up screen reacts to: showing or hiding a busy
 * indicator, a popup of a given kind, or a date picker seeded with the current date selection.
 */
package de.torvonia.ma.abp.plansignup.ui

sealed class PlanSignUpViewEffect {
  object ShowBusyIndicator : PlanSignUpViewEffect()
  object HideBusyIndicator : PlanSignUpViewEffect()
  sealed class PopupType {
    object Offline : PopupType()
    object TaxIdError : PopupType()
    data class SignUpError(val tarifName: String) : PopupType()
  }
  data class ShowPopup(val popupType: PopupType) : PlanSignUpViewEffect()

  data class ShowDatePickerDialog(val dateSelectionState: PlanSignUpViewState.DateSelectionState) : PlanSignUpViewEffect()

}
