/*
 * Wraps the navigation target the fragment hands to the backstack navigator.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

class CodeSentByOgsViewEffect {
    data class NavigateTo(val screen: Screen)
}
