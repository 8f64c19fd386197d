package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The status level overview. */
sealed class StatusLevelModule : Screen() {

    @Parcelize
    object Overview : StatusLevelModule()
}
