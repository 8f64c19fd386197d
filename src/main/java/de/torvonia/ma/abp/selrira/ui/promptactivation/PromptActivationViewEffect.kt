/*
 * Effects for the prompt activation screen; its only effect navigates to a Screen.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

sealed class PromptActivationViewEffect {

    data class NavigateTo(val screen: Screen) : PromptActivationViewEffect()
}
