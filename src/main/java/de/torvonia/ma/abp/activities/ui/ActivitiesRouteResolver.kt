/*
 * Turns screens of the activities module into fragment routes. isResolverFor accepts any
 * ActivitiesModule screen, and resolve then picks a FragmentRoute whose lambda builds the fragment
 * for that screen. For screens that carry data, the builder puts the screen's payload into the
 * fragment's arguments under a fixed string key.
 */
package de.torvonia.ma.abp.activities.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsFragment
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewFragment
import de.torvonia.ma.abp.activities.ui.review.ActivityReviewFragment
import de.torvonia.ma.abp.activities.ui.reward.ActivityRewardFragment
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivitiesOverview
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivityDetails
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivityReview
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivityReward
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute.FragmentRoute

open class ActivitiesRouteResolver : ModuleRouteResolver {
    override fun isResolverFor(screen: Screen): Boolean = screen is ActivitiesModule

    override fun resolve(
        screen: Screen
    ): ResolvedRoute<*> {
        // Callers are expected to check isResolverFor first, because any other screen fails here
        // with IllegalArgumentException.
        require(screen is ActivitiesModule)
        // The overview screen is matched by equality and the others by type. The type check lets
        // each lambda hand its screen to the matching builder as that specific type. An
        // ActivitiesModule screen that matches none of these branches throws.
        return when {
            screen == ActivitiesOverview -> FragmentRoute(screen) { ActivitiesOverviewFragment() }
            screen is ActivityDetails -> FragmentRoute(screen) { createActivityDetailsFragment(it) }
            screen is ActivityReview -> FragmentRoute(screen) { createActivityReviewFragment(it) }
            screen is ActivityReward -> FragmentRoute(screen) { createActivityRewardFragment(it) }
            else -> throw IllegalArgumentException("Not implemented")
        }

    }

    /**
     * bundleOf stores the payload under this literal key, and nothing here checks it. Renaming a
     * key in any of these three builders silently changes where the fragment's argument is stored.
     */
    private fun createActivityDetailsFragment(details: ActivityDetails): Fragment =
        ActivityDetailsFragment().apply {
            arguments = bundleOf("ACTIVITY_BUNDLE_ARG" to details.activity)
        }

    private fun createActivityReviewFragment(review: ActivityReview): Fragment =
        ActivityReviewFragment().apply {
            arguments = bundleOf("REVIEW_DTO_BUNDLE_ARG" to review.reviewDto)
        }

    private fun createActivityRewardFragment(reward: ActivityReward): Fragment =
        ActivityRewardFragment().apply {
            arguments = bundleOf("REWARD_DTO_BUNDLE_ARG" to reward.rewardDto)
        }

}
