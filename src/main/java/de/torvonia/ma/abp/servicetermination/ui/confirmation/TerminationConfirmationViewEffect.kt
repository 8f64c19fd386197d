/*
 * Defines the one-off events the view model sends to the confirmation screen: three popup kinds,
 * one carrying the error code shown in its message, and busy-state toggles.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation

sealed class TerminationConfirmationViewEffect {
  sealed class PopupType {
    object Offline : PopupType()
    object Success : PopupType()
    data class Error(val errorCode: Int) : PopupType()
  }

  data class ShowPopup(val popupType: PopupType) : TerminationConfirmationViewEffect()
  object ShowBusyIndicator : TerminationConfirmationViewEffect()
  object HideBusyIndicator : TerminationConfirmationViewEffect()
}
