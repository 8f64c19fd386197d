package de.torvonia.ma.abp.selrira.ui.lockobserver

/**
 * Actions that the view layer sends to
 * ObserveSelriraLockedStateViewModel.
 *
 * Case: The View needs the ViewModel to execute
 * this Action.
 */
sealed class SelriraLockedStateViewAction {

    /**
     * Sent once the user confirms the device-locked dialog.
     */
    object GoToLoginPage : SelriraLockedStateViewAction()

}
