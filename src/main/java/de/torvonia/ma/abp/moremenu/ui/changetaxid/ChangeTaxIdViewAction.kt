/*
 * User intents that the container fragment forwards to the view model's onAction.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

sealed class ChangeTaxIdViewAction {
  object SendTaxIdUpdate : ChangeTaxIdViewAction()
  object GoToSupport : ChangeTaxIdViewAction()
}
