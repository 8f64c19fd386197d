package de.torvonia.ma.abp.selrira.ui.activationfailed

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

/**
 * One-shot effects emitted by the view model and executed by the Fragment.
 */
sealed class ActivationFailedViewEffect {

    /**
     * Navigate the user to a screen.
     */
    data class NavigateTo(val screen: Screen) : ActivationFailedViewEffect()

}
