package de.torvonia.ma.abp.core.android.ui.util

import android.os.Parcelable
import de.torvonia.ma.abp.core.android.ui.Tab
import kotlinx.parcelize.Parcelize

/**
 * A screen that is asked before the user leaves it by up, back or a bottom tab: each of these
 * reaches [onNavigateAway] with its [Direction].
 */
interface NavigateAwayInterceptor : UpNavigationInterceptor, BottomBarNavigationInterceptor, BackNavigationInterceptor {

    sealed class Direction : Parcelable {
        @Parcelize
        object Back : Direction()

        @Parcelize
        object Up : Direction()

        @Parcelize
        data class BottomTab(val tab: Tab) : Direction()
    }

    fun isHandlingNavigateAway(): Boolean

    fun onNavigateAway(direction: Direction) {}

    override fun onUpPressed() = onNavigateAway(Direction.Up)

    override fun handleBottomNavigation(tab: Tab) = onNavigateAway(Direction.BottomTab(tab))
}
