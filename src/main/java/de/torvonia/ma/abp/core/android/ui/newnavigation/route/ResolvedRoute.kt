/*
 * Describes how to show a Screen. FragmentRoute holds a factory that builds its fragment, and
 * ActivityRoute holds an Intent with a request code and an app-lock flag.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.route

import android.content.Intent
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen

sealed class ResolvedRoute<T: Screen>(
    val screen: T,
) {

    /**
     * Equality needs the same concrete route class and an equal screen. Two routes for equal
     * screens therefore match even if their factories or intents differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return when (other) {
            is ResolvedRoute<*> -> screen == other.screen
            else -> false
        }
    }

    override fun hashCode(): Int = screen.hashCode()

    override fun toString(): String {
        return screen.javaClass.simpleName
    }

    class FragmentRoute<T: Screen> (
        screen: T,
        val fragmentFactory: (T) -> Fragment
    ) : ResolvedRoute<T>(screen) {

        /**
         * The tag comes from the screen's class, so every screen instance of one class shares the
         * same fragment tag.
         */
        val fragmentTag: String
            get() = screen.javaClass.canonicalName.toString()

    }

    class ActivityRoute<T: Screen>
    constructor(
        screen: T,
        val intent: Intent,
        val requestCode: Int = 65534,
        val keepAppUnlocked: Boolean = false,
    ) : ResolvedRoute<T>(screen) {

    }

}
