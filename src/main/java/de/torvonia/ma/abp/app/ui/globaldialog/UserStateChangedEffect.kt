/*
 * Effects the model emits: NavigateTo names a target screen, and ShowPopup carries the pop-up
 * event, null by default.
 */
package de.torvonia.ma.abp.app.ui.globaldialog

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.GlobalPopUpEvent

sealed class UserStateChangedEffect {
    data class NavigateTo(val screen: Screen): UserStateChangedEffect()
    data class ShowPopup(val popUpEvent: GlobalPopUpEvent? = null):
        UserStateChangedEffect()
}
