/*
 * Closed set of actions the contact screen sends to its view model's onAction.
 */
package de.torvonia.ma.abp.moremenu.ui.contact

sealed class ContactViewAction {
    object Initialize: ContactViewAction()

    object OnContactFormClicked: ContactViewAction()

    object OnContactNumberCardClicked: ContactViewAction()
}
