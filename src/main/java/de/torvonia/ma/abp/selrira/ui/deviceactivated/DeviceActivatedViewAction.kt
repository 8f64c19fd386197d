package de.torvonia.ma.abp.selrira.ui.deviceactivated

/**
 * The actions which are handled by the [DeviceActivatedViewModel].
 */
sealed class DeviceActivatedViewAction {

    /**
     * The button to go on to the app has been clicked.
     */
    object OnUseAppClicked : DeviceActivatedViewAction()
}
