/*
 * One-off UI commands from the view model: toggle the send button's busy state, or show the error
 * popup.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

sealed class ChangeTaxIdViewEffect {
  object ShowBusyIndicator : ChangeTaxIdViewEffect()
  object HideBusyIndicator : ChangeTaxIdViewEffect()
  object TaxIdError : ChangeTaxIdViewEffect()
}
