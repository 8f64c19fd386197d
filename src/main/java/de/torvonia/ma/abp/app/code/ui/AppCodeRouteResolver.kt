/*
 * Maps navigation screens of the app code module to fragment routes. isResolverFor claims every
 * AppCodeModule screen. resolve, which must only receive such screens, returns a FragmentRoute
 * whose factory creates the matching fragment. Two of the screens pass a boolean flag to their
 * fragment through an arguments Bundle.
 */
package de.torvonia.ma.abp.app.code.ui

import android.os.Bundle
import de.torvonia.ma.abp.app.code.ui.codeforgotten.AppCodeForgottenFragment
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionFragment
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeFragment
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupFragment
import de.torvonia.ma.abp.app.code.ui.codeinvalidated.AppCodeInvalidatedFragment
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeFragment
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute

open class AppCodeRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is AppCodeModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // A screen outside AppCodeModule throws IllegalStateException, so callers ask
        // isResolverFor first.
        check(screen is AppCodeModule)

        return when (screen) {
            is AppCodeModule.AppCodeDefinition -> ResolvedRoute.FragmentRoute(screen) { args ->
                AppCodeDefinitionFragment().apply {
                    arguments = Bundle().apply {
                        // The onboarding flag is read from the args handed to the factory, not
                        // from the screen object.
                        putBoolean("IN_ONBOARDING_FLOW_ARG", args.inOnboardingFlow)
                    }
                }
            }
            is AppCodeModule.AppCodeForgotten -> ResolvedRoute.FragmentRoute(screen) { AppCodeForgottenFragment() }
            is AppCodeModule.EnterAppCodeScreen -> ResolvedRoute.FragmentRoute(screen) { EnterAppCodeFragment() }
            is AppCodeModule.EnterAppCodeBiometricSetupScreen -> ResolvedRoute.FragmentRoute(screen) {
                EnterAppCodeBiometricSetupFragment()
            }
            is AppCodeModule.AppCodeInvalidated -> ResolvedRoute.FragmentRoute(screen) { AppCodeInvalidatedFragment() }
            is AppCodeModule.AppCodeChange -> ResolvedRoute.FragmentRoute(screen) {
                AppCodeChangeFragment().apply {
                    arguments = Bundle().apply {
                        // Here, by contrast, the flag is read from the screen captured at resolve
                        // time, not from the factory's argument.
                        putBoolean("INSIDE_MORE_MENU_ARG", screen.isInsideMoreMenu)
                    }
                }
            }
            else -> throw IllegalArgumentException("Not implemented")
        }
    }
}
