/*
 * Defines the actions the partner list can emit; its only action asks to show the details of a
 * tapped list item.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

sealed class PartnerListAction {

    data class ShowPartnerDetails(val partnerListItem: PartnerListItemVM) : PartnerListAction()

}
