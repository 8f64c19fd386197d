/*
 * Maps each PlanSignUpModule screen to a fragment route whose factory creates that screen's
 * fragment. isResolverFor answers whether a screen belongs to this module, and resolve then picks
 * the fragment class by the screen's subtype. Only the follow-up questionnaire passes data from
 * its screen into the fragment, through a Bundle argument.
 */
package de.torvonia.ma.abp.plansignup

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpFragment
import de.torvonia.ma.abp.plansignup.ui.confirmation.PlanSignUpConfirmationFragment
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowupQuestionnaireFragment
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireFragment
import de.torvonia.ma.abp.plansignup.ui.signupvalid.SignUpValidFragment
import de.torvonia.ma.abp.plansignup.ui.statuscheck.PlanSignUpStatusCheckFragment

open class PlanSignUpRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is PlanSignUpModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Any non-module screen, or a module screen with no branch here, throws
        // IllegalArgumentException, so call this only after isResolverFor returns true.
        return when (screen) {
            is PlanSignUpModule.PlanSignUp -> ResolvedRoute.FragmentRoute(screen, fragmentFactory = { PlanSignUpFragment() })
            is PlanSignUpModule.InitialQuestionnaire -> ResolvedRoute.FragmentRoute(
                screen,
                fragmentFactory = { InitialQuestionnaireFragment() },
            )
            is PlanSignUpModule.FollowupQuestionnaire -> ResolvedRoute.FragmentRoute(
                screen,
                fragmentFactory = ::createFollowUpQuestionnaireFactory,
            )

            is PlanSignUpModule.SignUpValid -> ResolvedRoute.FragmentRoute(screen, fragmentFactory = { SignUpValidFragment() })
            is PlanSignUpModule.PlanSignUpStatusCheck -> ResolvedRoute.FragmentRoute(screen, fragmentFactory = { PlanSignUpStatusCheckFragment() })
            is PlanSignUpModule.PlanSignUpConfirmation -> ResolvedRoute.FragmentRoute(screen, fragmentFactory = { PlanSignUpConfirmationFragment() })
            else -> throw IllegalArgumentException("Not implemented")
        }
    }

    /**
     * Passed as a method reference, so the factory receives the typed screen; the flag is read
     * when the factory runs, not when the route is resolved.
     */
    private fun createFollowUpQuestionnaireFactory(screen: PlanSignUpModule.FollowupQuestionnaire): Fragment {
        return FollowupQuestionnaireFragment().apply {
            arguments = Bundle().apply {
                // Stored under a literal key, so the fragment must read the same string.
                putBoolean("ARGUMENT_BACK_NAV_ENABLED", screen.backNavigationEnabled)
            }
        }
    }
}
