package de.torvonia.ma.abp.selrira.ui.deviceactivated

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

/**
 * The effects that are produced by the [DeviceActivatedViewModel].
 */
sealed class DeviceActivatedViewEffect {

    /**
     * The app should replace the navigation backstack with a new screen.
     * @param screen The screen to which to navigate.
     */
    data class NavigateTo(val screen: Screen) : DeviceActivatedViewEffect()
}
