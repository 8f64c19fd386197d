package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The more menu and the pages it opens. */
sealed class MoreMenuModule : Screen() {

    @Parcelize
    object MoreMenuScreen : MoreMenuModule()

    @Parcelize
    object ChangeTaxIDScreen : MoreMenuModule()

    @Parcelize
    object ContactScreen : MoreMenuModule()

    @Parcelize
    object LicensesScreen : MoreMenuModule()

    @Parcelize
    object ReportBarrierScreen : MoreMenuModule()
}
