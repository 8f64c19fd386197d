/*
 * The four states the partner list can render, including loading, failure and an empty search.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

sealed class PartnerListState {
    data class ShowPartners(val partnerListItems: List<PartnerListItemVM>) : PartnerListState()
    object ShowLoadingPartners : PartnerListState()
    object ShowLoadingPartnersFailed : PartnerListState()
    object ShowEmptySearchResult : PartnerListState()
}
