/*
 * Maps each bottom-bar tab to one root screen and hands ABPNavigatorBackstack.setNewBackstack a
 * list that contains only that screen. The Completable it returns is passed straight back to the
 * caller.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.MoreMenuModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NewsModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.Tab
import kotlin.collections.listOf
import io.reactivex.Completable

class BottomBarNavigatorImpl(private val abpNavigator: ABPNavigatorBackstack) {
    /**
     * The when is an expression with no else branch, so every Tab value needs a branch here and a
     * new tab will not compile until one is added. Each branch builds a one-element list, so the
     * requested backstack is just the tab's root screen, never a stack on top of the current one.
     */
    fun navigateTo(tab: Tab): Completable = when (tab) {
        Tab.DASHBOARD -> abpNavigator.setNewBackstack(listOf(DashboardModule.Dashboard))
        Tab.ACTIVITIES -> abpNavigator.setNewBackstack(listOf(ActivitiesModule.ActivitiesOverview))
        Tab.ACCOUNT -> abpNavigator.setNewBackstack(listOf(BonusAccountModule.OverviewBonus))
        Tab.NEWS -> abpNavigator.setNewBackstack(listOf(NewsModule.NewsOverview))
        Tab.MORE -> abpNavigator.setNewBackstack(listOf(MoreMenuModule.MoreMenuScreen))
    }
}
