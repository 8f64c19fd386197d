/*
 * Defines the one-off commands the view model pushes to the screen: spinner visibility, a message
 * by resource id, and permission prompts.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest

sealed class ActivationRequestViewEffect {

    data class ToggleProgressSpinner(val visible: Boolean) : ActivationRequestViewEffect()
    data class ShowMessage(val info: Int) : ActivationRequestViewEffect()

    object ShowPermissionSettingsDialog : ActivationRequestViewEffect()

    object CheckPermissions : ActivationRequestViewEffect()

}
