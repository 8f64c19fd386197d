/*
 * Closed set of user actions for the partner details view model's onAction method.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

sealed class PartnerDetailsViewAction {
    object BackToPartnerListScreen : PartnerDetailsViewAction()
    object SelectPhoneNumber : PartnerDetailsViewAction()
    object SelectAddress : PartnerDetailsViewAction()
}
