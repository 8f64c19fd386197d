/*
 * Base for parcelable navigation screens with optional transition animations, whose identity is
 * only the canonical class name.
 */
package de.torvonia.ma.abp.app.navigation.newnavigation

import android.os.Parcelable

import de.torvonia.ma.abp.app.navigation.TransitionAnimation

/**
 * Screens getting compared using their generated String (the canonical class name).
 */
abstract class Screen(
    val resNextAnimation: TransitionAnimation? = null,
    val resPreviousAnimation: TransitionAnimation? = null
) : Parcelable {

    /**
     * Any object whose toString matches counts as equal, so constructor values and animations are
     * ignored.
     */
    final override fun equals(other: Any?): Boolean {
        return toString() == other.toString()
    }

    final override fun hashCode(): Int {
        return toString().hashCode()
    }

    final override fun toString(): String {
        return "${javaClass.canonicalName}"
    }
}
