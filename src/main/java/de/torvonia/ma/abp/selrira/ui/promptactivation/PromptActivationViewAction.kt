/*
 * Sealed set of click events the prompt activation screen can report.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation

sealed class PromptActivationViewAction {

    object OnNoCodeReceivedClicked : PromptActivationViewAction()

    object OnActivateDeviceNowClicked : PromptActivationViewAction()
}
