/*
 * Actions the search bar sends to the partner search view model.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search

sealed class PartnerSearchAction {
    data class DoSearch(val userInput: String) : PartnerSearchAction()
    object CheckLoadInitialData : PartnerSearchAction()
}
