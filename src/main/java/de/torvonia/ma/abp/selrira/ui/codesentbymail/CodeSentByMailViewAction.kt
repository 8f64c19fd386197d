package de.torvonia.ma.abp.selrira.ui.codesentbymail

sealed class CodeSentByMailViewAction {
    /**
     * The single click action carries no data, hence an object.
     */
    object OnCloseClicked : CodeSentByMailViewAction()
}
