/*
 * Maps screens of the ChooseInsurerModule family to fragment routes. isResolverFor claims any such
 * screen, and resolve wraps it in a FragmentRoute whose factory builds a ChooseInsurerFragment
 * with the screen's onboarding flag stored in its arguments. Callers should ask isResolverFor
 * first, because resolve throws for any other screen.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute

class ChooseInsurerRouteResolver : ModuleRouteResolver {

    override fun isResolverFor(screen: Screen): Boolean {
        return screen is ChooseInsurerModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // check throws IllegalStateException for a foreign screen and smart-casts screen, so the
        // when below needs no else branch.
        check(screen is ChooseInsurerModule)

        return when (screen) {
            is ChooseInsurerModule.ChooseInsurerScreen -> {
                ResolvedRoute.FragmentRoute(screen, ::createChooseInsurerFragment)
            }
        }
    }

    private fun createChooseInsurerFragment(screen: ChooseInsurerModule.ChooseInsurerScreen): Fragment {
        return ChooseInsurerFragment().apply {
            arguments = Bundle().apply {
                putBoolean("IN_ONBOARDING_FLOW_ARG", screen.inOnboardingFlow)
            }
        }
    }
}
