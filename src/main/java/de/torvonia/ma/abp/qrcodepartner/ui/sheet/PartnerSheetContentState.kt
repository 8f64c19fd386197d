/*
 * There are two content states: the partner list or the selected partner's details.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet

sealed class PartnerSheetContentState {
    object ShowList : PartnerSheetContentState()
    object ShowDetails : PartnerSheetContentState()
}
