/*
 * Immutable snapshot of the insurer details the contact screen renders.
 */
package de.torvonia.ma.abp.moremenu.ui.contact

data class ContactViewState(
    val insurerName: String,
    val insurerAddress: String,
    val insurerTelephoneNumber: String
)
