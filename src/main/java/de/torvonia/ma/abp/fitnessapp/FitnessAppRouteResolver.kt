/*
 * Maps FitnessAppModule screens to fragment routes for the navigation layer. isResolverFor claims
 * every FitnessAppModule screen, and resolve then builds a FragmentRoute whose factory creates the
 * matching fragment. The configuration screen's values travel to its fragment as bundle arguments.
 */
package de.torvonia.ma.abp.fitnessapp

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.FitnessAppModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp.ConnectFitnessAppFragment
import de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.FitnessAppConfigurationFragment

open class FitnessAppRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen) = screen is FitnessAppModule

    override fun resolve(screen: Screen): ResolvedRoute<*> = when (screen) {
        is FitnessAppModule.ConnectFitnessApp -> ResolvedRoute.FragmentRoute(screen) {
            ConnectFitnessAppFragment()
        }
        is FitnessAppModule.FitnessAppConfiguration -> ResolvedRoute.FragmentRoute(screen, ::createFitnessAppConfigurationFragment)
        else -> {
            // Reached by a FitnessAppModule subtype without a branch above, even though
            // isResolverFor accepted it.
            throw IllegalArgumentException("Not implemented")
        }
    }

    private fun createFitnessAppConfigurationFragment(configuration: FitnessAppModule.FitnessAppConfiguration): Fragment {
        return FitnessAppConfigurationFragment().apply {
            // Values go into arguments, not constructor parameters, so the framework can recreate
            // the fragment with them.
            arguments = bundleOf(
                "IN_ONBOARDING_FLOW_ARG" to configuration.inOnboardingFlow,
                "INSIDE_MORE_MENU_ARG" to configuration.insideMoreMenu,
                "FITNESS_APP_ID_ARG" to configuration.fitnessTrackerId
            )
        }
    }
}
