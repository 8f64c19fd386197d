/*
 * Maps bonus account screens to fragment routes. Navigation asks isResolverFor first, then
 * resolve. Each BonusAccountModule case yields a FragmentRoute with the screen and a fragment
 * factory. The three screens that carry data use private factories that put that data into the new
 * fragment's argument Bundle.
 */
package de.torvonia.ma.abp.bonusaccount.ui.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.app.navigation.newnavigation.BonusAccountModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsFragment
import de.torvonia.ma.abp.bonusaccount.ui.overview.BonusAccountFragment
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsFragment
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.PayoutRewardFragment
import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.RequestPayoutFragment
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute

class BonusAccountRouteResolver : ModuleRouteResolver {

    override fun isResolverFor(screen: Screen): Boolean = screen is BonusAccountModule

    override fun resolve(screen: Screen): ResolvedRoute<*> {
        // Throws IllegalArgumentException for any other screen and smart-casts screen, so the when
        // below needs no else branch.
        require(screen is BonusAccountModule)

        return when (screen) {
            is BonusAccountModule.BonusActivityDetails -> FragmentRoute(screen, ::createActivityDetailFragment)
            // Matched by equality rather than by is, so RequestPayout is a single object; its
            // fragment takes no arguments.
            BonusAccountModule.RequestPayout -> FragmentRoute(screen) { RequestPayoutFragment() }
            is BonusAccountModule.PayoutDetails -> FragmentRoute(screen, ::createPayoutDetailsFragment)
            is BonusAccountModule.OverviewBonus -> FragmentRoute(screen) { BonusAccountFragment() }
            is BonusAccountModule.PayoutReward -> FragmentRoute(screen, ::createPayoutRewardFragment)
        }
    }

    private fun createActivityDetailFragment(module: BonusAccountModule.BonusActivityDetails): Fragment {
        val fragment = BonusActivityDetailsFragment()
        // Arguments set here are kept by the framework when it recreates the fragment, so the
        // parcelable nachweis survives configuration changes.
        fragment.arguments = Bundle().apply { putParcelable("ATTESTATION_BUNDLE_ARG", module.nachweis) }
        return fragment
    }

    private fun createPayoutDetailsFragment(module: BonusAccountModule.PayoutDetails): Fragment {
        val fragment = BonusPayoutDetailsFragment()
        // Uses its own fixed key; a lookup under any other key finds nothing.
        fragment.arguments = Bundle().apply { putParcelable("TRANSACTION_BUNDLE_ARG", module.transaction) }
        return fragment
    }

    private fun createPayoutRewardFragment(module: BonusAccountModule.PayoutReward): Fragment {
        val fragment = PayoutRewardFragment()
        // Same pattern: the reward DTO is parcelled under a fixed key.
        fragment.arguments = Bundle().apply { putParcelable("REWARD_DTO_BUNDLE_ARG", module.rewardDto) }
        return fragment
    }

}
