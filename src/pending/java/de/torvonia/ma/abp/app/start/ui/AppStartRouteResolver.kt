package de.torvonia.ma.abp.app.start.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.requirementscheck.InitializationScreen
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenFragment
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.ActivityRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.tos.ui.TermsOfServiceFragment

/**
 * Resolves instances of [AppStartModule]
 */
open class AppStartRouteResolver(private val context: Context) : ModuleRouteResolver {

    override fun isResolverFor(screen: Screen): Boolean {
        return screen is AppStartModule
    }

    /**
     * Callers should first ask isResolverFor; any other screen makes check throw an
     * IllegalStateException.
     */
    override fun resolve(screen: Screen): ResolvedRoute<*> {
        check(screen is AppStartModule)

        // This when has no else, so it must cover every kind of AppStartModule; a new kind does
        // not compile until it gets a branch here.
        return when (screen) {
            is AppStartModule.SplashScreen -> {
                FragmentRoute(screen) { SplashScreenFragment() }
            }
            is AppStartModule.TOSScreen -> FragmentRoute(screen, ::createTOSScreen)
            is AppStartModule.InitScreen -> FragmentRoute(screen, ::createInitScreen)
            AppStartModule.OpenABPinPlayStore -> {
                val appLink = Intent(Intent.ACTION_VIEW).apply {
                    // The store link comes from a string resource, and ACTION_VIEW lets the system
                    // pick the app that opens it.
                    data = Uri.parse(context.getString(R.string.ca_playstore_link))
                }
                ActivityRoute(
                    screen,
                    appLink
                )
            }
        }
    }

    private fun createTOSScreen(screen: AppStartModule.TOSScreen): Fragment =
        TermsOfServiceFragment().apply {
            arguments = Bundle().apply {
                // These plain string keys must match the ones TermsOfServiceFragment reads back
                // from its arguments.
                putBoolean("IN_ONBOARDING_FLOW_ARG", screen.inOnboardingFlow)
                // Only these two ids map to an onboarding progress; any other id throws when the
                // fragment is built, not when the route is resolved.
                when (screen.tosScreenId) {
                    AppStartModule.Companion.TOSScreenId.TERMS_OF_USE -> {
                        putSerializable(
                            "ONBOARDING_PROGRESS_ARG",
                            OnboardingProgress.TOS_SCREEN
                        )
                    }
                    AppStartModule.Companion.TOSScreenId.CONDITIONS_OF_PARTICIPATION -> {
                        putSerializable(
                            "ONBOARDING_PROGRESS_ARG",
                            OnboardingProgress.CONDITION_OF_PARTICIPATION_SCREEN
                        )
                    }
                    else -> error("Should never happen")
                }
            }
        }

    private fun createInitScreen(screen: AppStartModule.InitScreen): Fragment =
        InitializationScreen().apply {
            arguments = Bundle().apply {
                // putParcelableArrayList needs an ArrayList, so goToScreens is copied into one;
                // the key is the constant InitializationScreen reads in onViewCreated.
                putParcelableArrayList(
                    InitializationScreen.GO_TO_SCREENS_BUNDLE_ARG,
                    ArrayList(screen.goToScreens)
                )
            }
        }
}
