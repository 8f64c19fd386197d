/*
 * Lists the clicks and lifecycle events the activation request screen sends to its view model.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest

sealed class ActivationRequestViewAction {

    object OnRequestCodeNowClicked : ActivationRequestViewAction()
    object OnMoreInformationClicked : ActivationRequestViewAction()
    object OnStop : ActivationRequestViewAction()

    object OpenPermissionSettings : ActivationRequestViewAction()
}
