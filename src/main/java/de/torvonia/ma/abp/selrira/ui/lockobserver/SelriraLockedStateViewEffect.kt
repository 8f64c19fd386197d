package de.torvonia.ma.abp.selrira.ui.lockobserver

/**
 * Effects that ObserveSelriraLockedStateViewModel triggers
 * in the view layer.
 *
 * Case: A result from the ViewModel needs to be "sent"
 * to the View.
 */
sealed class SelriraLockedStateViewEffect {

    /**
     * Emitted each time the observed state is Locked.
     */
    object ShowDeviceLockedDialog : SelriraLockedStateViewEffect()

}
