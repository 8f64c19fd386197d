package de.torvonia.ma.abp.selrira.ui.codesentbymail

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

/**
 * Sealed, so the fragment's when over effects must handle every subclass.
 */
sealed class CodeSentByMailEffect {
    data class NavigateTo(val screen: Screen) : CodeSentByMailEffect()
}
