/*
 * Closed set of button clicks the fragment forwards to the view model's onAction.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs

sealed class CodeSentByOgsViewAction {
    object OnGoToMyAokClicked: CodeSentByOgsViewAction()

    object OnNoCodeReceivedClicked: CodeSentByOgsViewAction()
    object OnActivateDeviceNowClicked: CodeSentByOgsViewAction()
}
