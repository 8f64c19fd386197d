/*
 * Maps DashboardModule screens to routes; only Dashboard resolves, to a FragmentRoute whose lambda
 * builds a new DashboardFragment.
 */
package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule.Dashboard
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute
import de.torvonia.ma.abp.dashboard.ui.DashboardFragment

open class DashboardRouteResolver : ModuleRouteResolver {
  override fun isResolverFor(screen: Screen) = screen is DashboardModule

  /**
   * Callers should check isResolverFor first, because any screen other than Dashboard, even one
   * inside DashboardModule, throws IllegalArgumentException.
   */
  override fun resolve(screen: Screen): ResolvedRoute<*> {
    return when (screen) {
      is Dashboard -> {
        FragmentRoute(screen) {
          DashboardFragment()
        }
      }
      else -> throw IllegalArgumentException("Not implemented")
    }
  }
}
