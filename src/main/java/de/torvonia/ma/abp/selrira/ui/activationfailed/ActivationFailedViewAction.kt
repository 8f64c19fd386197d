package de.torvonia.ma.abp.selrira.ui.activationfailed

/**
 * Actions the Fragment forwards to processAction, each yielding a Completable.
 */
sealed class ActivationFailedViewAction {

    /**
     * Called when the user wants to contact the insurance company.
     */
    object OnContactClicked: ActivationFailedViewAction()

}
