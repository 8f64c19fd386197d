/*
 * Turns status-level screens into navigation routes: isResolverFor claims any StatusLevelModule
 * screen, and resolve maps it to a fragment route.
 */
package de.torvonia.ma.abp.statuslevel.ui

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.navigation.newnavigation.StatusLevelModule
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelFragment

class StatusLevelRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean = screen is StatusLevelModule
    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // The smart cast from this check lets the when below match StatusLevelModule subtypes
        // without an else branch; other screens throw IllegalArgumentException.
        require(screen is StatusLevelModule)
        return when (screen) {
            is StatusLevelModule.Overview -> ResolvedRoute.FragmentRoute(screen) {
                StatusLevelFragment()
            }
        }
    }
}
