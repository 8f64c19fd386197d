/*
 * Turns bank-selection navigation screens into fragment routes. isResolverFor claims every
 * BankSelectionModule screen. resolve maps the BankSelection case to a FragmentRoute whose factory
 * builds a BankSelectionFragment with its arguments in a bundle, and throws for any other screen.
 */
package de.torvonia.ma.abp.bankselection

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.BankSelectionModule
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionFragment
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung

class BankSelectionRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean {
        return screen is BankSelectionModule
    }

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        return when (screen) {
            is BankSelectionModule.BankSelection -> {
                // resolve builds no fragment itself; the method reference leaves construction to
                // the FragmentRoute.
                ResolvedRoute.FragmentRoute(screen, this::createBankSelectionFragment)
            }

            else -> throw IllegalArgumentException("Not implemented")
        }
    }

    private fun createBankSelectionFragment(screen: BankSelectionModule.BankSelection): Fragment {
        // Throws IllegalArgumentException if any entry is not a Bankverbindung; an empty list
        // passes.
        require(screen.bankAccounts.all { it is Bankverbindung })
        return BankSelectionFragment().apply {
            // The arguments are keyed by these literal strings, so whatever reads the bundle has
            // to use the same keys.
            arguments = bundleOf(
                "PRESELECT_DEFAULT_ARG" to screen.preselectDefault,
                "BANK_ACCOUNTS_BUNDLE_ARG" to screen.bankAccounts,
                "IS_ONBOARDING_ARG" to screen.isOnboarding,
            )
        }
    }
}
