/*
 * Maps OnBoardingModule screens to fragment routes. isResolverFor accepts only that module, and
 * resolve builds an AcceptLocalFileFragment or a LoginRegisterFragment whose arguments Bundle
 * carries the screen's flags.
 */
package de.torvonia.ma.abp.onboarding

import android.os.Bundle
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.AcceptLocalFileFragment
import de.torvonia.ma.abp.onboarding.loginregistration.LoginRegisterFragment

class OnboardingRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is OnBoardingModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<out Screen> {
        // check throws IllegalStateException for any other screen, so callers must ask
        // isResolverFor first. It also smart-casts screen for the when expression below, which
        // must be exhaustive, so each new OnBoardingModule subtype needs its own branch here.
        check(screen is OnBoardingModule)

        return when (screen) {
            is OnBoardingModule.AcceptLocalFiles -> FragmentRoute(screen) {
                AcceptLocalFileFragment().apply {
                    arguments = Bundle().apply {
                        // These key strings must equal the constants that AcceptLocalFileFragment
                        // reads with requireArguments. If they don't match, getBoolean falls back
                        // to false.
                        putBoolean("IN_ONBOARDING_FLOW_ARG", it.inOnboardingFlow)
                        putBoolean("INSIDE_MORE_MENU_ARG", it.insideMoreMenu)
                    }
                }
            }
            is OnBoardingModule.LoginRegisterScreen -> FragmentRoute(screen) {
                LoginRegisterFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("IN_ONBOARDING_FLOW_ARG", it.inOnboardingFlow)
                    }
                }
            }
        }
    }
}
