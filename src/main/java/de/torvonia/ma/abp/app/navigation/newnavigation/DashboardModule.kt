package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The dashboard's screens. */
sealed class DashboardModule : Screen() {

    @Parcelize
    object Dashboard : DashboardModule()
}
