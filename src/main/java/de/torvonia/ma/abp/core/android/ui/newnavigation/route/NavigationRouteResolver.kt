/*
 * Turns NavigationModule screens into routes. An external activity becomes an ActivityRoute that
 * carries the screen's intent, and a web-view screen becomes a FragmentRoute whose factory builds
 * a RedesignWebViewFragment. Callers should check isResolverFor first, because resolve throws
 * IllegalStateException for any other Screen. Other NavigationModule subtypes throw
 * IllegalArgumentException.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewFragment

internal class NavigationRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean = screen is NavigationModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        check(screen is NavigationModule)
        return when (screen) {
            is NavigationModule.ExternalActivity -> when (val requestCode = screen.requestCode) {
                // With no request code the ActivityRoute default applies. The skip flag from the
                // screen still decides keepAppUnlocked.
                null -> ResolvedRoute.ActivityRoute(screen, screen.intent, keepAppUnlocked = screen.skipAppCodeEntry)
                else -> ResolvedRoute.ActivityRoute(screen, screen.intent, requestCode.toInt(), screen.skipAppCodeEntry)
            }
            is NavigationModule.WebViewScreen -> ResolvedRoute.FragmentRoute(screen, ::createWebViewFragment)
            else -> throw IllegalArgumentException("Not implemented")
        }
    }

    /**
     * The fragment can read these values only under exactly these string keys. Renaming a key on
     * one side alone loses that argument.
     */
    private fun createWebViewFragment(screen: NavigationModule.WebViewScreen): Fragment =
        RedesignWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("FILE_NAME_ARG", screen.fileName)
                putString("ACTION_BAR_TITLE_ARG", screen.actionBarTitle)
                putBoolean("SHOW_BOTTOM_NAV_BAR_ARG", screen.showBottomNavBar)
                putParcelable("BOTTOM_NAV_TAB_ARG", screen.bottomNavBarTab)
                putBoolean("SHOW_PROGRESS_BAR_ARG", screen.showProgressBar)
                putParcelable("ONBOARDING_PROGRESS_ARG", screen.onboardingProgress)
            }
        }

}
