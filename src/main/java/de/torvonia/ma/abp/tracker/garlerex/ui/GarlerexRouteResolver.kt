/*
 * Maps GarlerexModule navigation screens to fragment routes. isResolverFor accepts any
 * GarlerexModule screen, and resolve turns ConnectGarlerex into a GarlerexFragment whose arguments
 * carry the tracker id and connect flag that the fragment reads on view creation.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui

import androidx.core.os.bundleOf
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.navigation.newnavigation.GarlerexModule
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute

class GarlerexRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is GarlerexModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Throws IllegalArgumentException for screens outside GarlerexModule; isResolverFor
        // identifies the screens this resolver accepts.
        require(screen is GarlerexModule)
        // Only ConnectGarlerex is handled. Its route lambda creates a new fragment with fresh
        // arguments each time it is invoked.
        return when (screen) {
            is GarlerexModule.ConnectGarlerex -> ResolvedRoute.FragmentRoute(screen) {
                GarlerexFragment().apply {
                    // These keys must match the ones read in GarlerexFragment.onViewCreated.
                    arguments = bundleOf(
                        "GARLEREX_TRACKER_ID_BUNDLE_ARG" to it.garlerexTrackerId,
                        "GARLEREX_ACTION_BUNDLE_ARG" to it.connect
                    )
                }
            }
        }
    }
}
