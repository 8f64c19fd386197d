/*
 * Turns service termination screens into fragment routes. Each route pairs the screen with a
 * lambda that receives that screen and builds the fragment. For the confirmation screen, the
 * lambda also passes data to the fragment as arguments.
 */
package de.torvonia.ma.abp.servicetermination.ui

import android.os.Bundle
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.navigation.newnavigation.ServiceTerminationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ServiceTerminationModule.ServiceTermination
import de.torvonia.ma.abp.app.navigation.newnavigation.ServiceTerminationModule.ServiceTerminationConfirmation
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.servicetermination.ui.confirmation.TerminationConfirmationFragment

open class ServiceTerminationRouteResolver: ModuleRouteResolver {
    /**
     * Accepts any ServiceTerminationModule screen, but resolve handles only ServiceTermination and
     * ServiceTerminationConfirmation and throws IllegalArgumentException for everything else.
     */
    override fun isResolverFor(screen: Screen): Boolean = screen is ServiceTerminationModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        return when(screen) {
            is ServiceTermination -> {
                // The plain termination screen carries no data the fragment needs, so its lambda
                // ignores the screen.
                ResolvedRoute.FragmentRoute(screen) { _: ServiceTermination ->
                    ServiceTerminationFragment()
                }
            }
            is ServiceTerminationConfirmation -> {
                ResolvedRoute.FragmentRoute(screen) { confirmation: ServiceTerminationConfirmation ->
                    val fragment = TerminationConfirmationFragment()
                    // The confirmation timestamp travels as a Long under this literal key, so the
                    // confirmation fragment must read it back under exactly the same string.
                    val args = Bundle().apply {
                        putLong(
                            "ARG_SERVICE_TERMINATION_TIME_STAMP",
                            confirmation.timeStamp,
                        )
                    }
                    fragment.arguments = args
                    fragment
                }
            }
            else -> throw IllegalArgumentException("Not implemented")
        }
    }
}
