/*
 * Resolves navigation screens of the partner module to fragment routes, claiming every
 * PartnerModule screen.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import de.torvonia.ma.abp.app.navigation.newnavigation.PartnerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute

open class PartnerRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen) = screen is PartnerModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Callers should check isResolverFor first; any other screen fails here with
        // IllegalArgumentException.
        require(screen is PartnerModule)
        return when (screen) {
            // Only FindPartner yields a route, building a new container fragment lazily; other
            // PartnerModule screens throw.
            PartnerModule.FindPartner -> ResolvedRoute.FragmentRoute(screen) {
                PartnerContainerFragment()
            }
            else -> throw IllegalArgumentException("Not implemented")
        }
    }
}
