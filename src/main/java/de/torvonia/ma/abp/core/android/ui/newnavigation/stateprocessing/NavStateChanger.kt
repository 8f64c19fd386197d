/*
 * Turns a Simple-Stack state change into Android navigation. Every previous and new Screen key is
 * resolved to a route, and the route changes are applied to the activity held by the activity
 * holder. The old routes are torn down first, then the new ones are built up. Fragment routes are
 * removed, detached, attached, added or replaced by tag inside one fragment transaction. Activity
 * routes are finished, or started for result, by request code. The completion callback is
 * signalled on every path, even when no activity is held.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing

import com.zhuinden.simplestack.StateChange
import com.zhuinden.simplestack.StateChanger

import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.core.android.ActivityHolderImpl
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ResolvedRoute

import timber.log.Timber

/**
 * The two processors are used here only for their activity holders, the nav host container ID and
 * the skip-lock holder.
 */
class NavStateChanger(
    val routeResolvers: List<ModuleRouteResolver>,
    val activityHolder: ActivityHolder,
    val navActivityRouteProcessor: NavActivityRouteProcessorImpl,
    val navFragmentRouteProcessor: NavFragmentRouteProcessorImpl
) : StateChanger {

    override fun handleStateChange(
        stateChange: StateChange,
        completionCallback: StateChanger.Callback
    ) {
        // The callback must still be signalled so the backstack can finish the change, even when
        // the top key is unchanged.
        if (stateChange.isTopNewKeyEqualToPrevious) {
            completionCallback.stateChangeComplete()
            return
        }

        val oldRoutes = stateChange.getPreviousKeys<Screen>()
            .map { resolve(it) }

        val newRoutes = stateChange.getNewKeys<Screen>().map { resolve(it) }

        Timber.tag("NavStateChanger")
            .v("Change nav state from $oldRoutes to $newRoutes")

        // The cast requires the holder to be an ActivityHolderImpl. If no activity is held, the
        // change is only logged and nothing is navigated, but it still completes below.
        val activity = (activityHolder as ActivityHolderImpl).value.get()

        if (activity == null) {
            Timber.wtf(
                IllegalStateException(
                    "There is no activity in ActivityHolder, old state: $oldRoutes, " +
                            "new state: $newRoutes, state change new keys: ${stateChange.getNewKeys<Screen>().toString()}, direction: ${stateChange.direction}"
                )
            )
        } else {
            val transaction = activity.supportFragmentManager.beginTransaction()
                .disallowAddToBackStack()

            // An empty new state gives a null screen, so every animation slot falls back to the
            // default slide.
            val currentScreen = if (newRoutes.isEmpty()) null else newRoutes.last().screen
            when (stateChange.direction) {
                // Replacing the whole state sets no custom animations.
                StateChange.REPLACE -> Unit

                // Each of the four slots separately uses the screen's next-animation value when
                // present, otherwise the default slide toward the left.
                StateChange.FORWARD -> transaction.setCustomAnimations(
                    currentScreen?.resNextAnimation?.enter ?: R.anim.ca_slide_in_from_right,
                    currentScreen?.resNextAnimation?.exit ?: R.anim.ca_slide_out_to_left,
                    currentScreen?.resNextAnimation?.popEnter ?: R.anim.ca_slide_in_from_right,
                    currentScreen?.resNextAnimation?.popExit ?: R.anim.ca_slide_out_to_left
                )

                StateChange.BACKWARD -> transaction.setCustomAnimations(
                    currentScreen?.resPreviousAnimation?.enter ?: R.anim.ca_slide_in_from_left,
                    currentScreen?.resPreviousAnimation?.exit ?: R.anim.ca_slide_out_to_right,
                    currentScreen?.resPreviousAnimation?.popEnter ?: R.anim.ca_slide_in_from_left,
                    currentScreen?.resPreviousAnimation?.popExit ?: R.anim.ca_slide_in_from_left
                )
            }

            // Close old activities and remove old fragments
            oldRoutes.forEach { oldRoute ->
                when (oldRoute) {
                    is ResolvedRoute.FragmentRoute -> {
                        val fragment = checkNotNull(
                            (navFragmentRouteProcessor.activityHolder as ActivityHolderImpl).value.get()
                        ).supportFragmentManager.findFragmentByTag(oldRoute.fragmentTag)
                        // A missing fragment is only logged; nothing is removed for it.
                        if (fragment == null) {
                            Timber.tag("NavRouteProcessor")
                                .w("Fragment for old route $oldRoute couldn't be found. Either a new state change was requested before the correspondig fragments was added or the fragment tag is unstable.")
                        } else {
                            // Routes are compared by equality. Example: old [A, B] and new [A]. B
                            // is not in the new routes, so it is removed, while A stays.
                            val topFragmentRoute = newRoutes.lastOrNull { it is ResolvedRoute.FragmentRoute }
                            // Only fragments that are no longer part of the new state are removed
                            if (topFragmentRoute != oldRoute && !newRoutes.contains(oldRoute)) {
                                transaction.remove(fragment)
                            }
                        }
                    }

                    is ResolvedRoute.ActivityRoute -> {
                        // This runs for every old activity route, even one that is also in the new
                        // routes; the loop below then starts such an activity again.
                        checkNotNull(
                            (navActivityRouteProcessor.activityHolder as ActivityHolderImpl).value.get()
                        ).finishActivity(oldRoute.requestCode)
                    }
                }
            }

            // Open new activities and add new fragments
            newRoutes.forEach { newRoute ->
                when (newRoute) {
                    is ResolvedRoute.FragmentRoute -> {
                        val fragment = checkNotNull(
                            (navFragmentRouteProcessor.activityHolder as ActivityHolderImpl).value.get()
                        ).supportFragmentManager.findFragmentByTag(newRoute.fragmentTag)
                        // Only the last new route is shown. Every earlier fragment route goes to
                        // the detach branch.
                        if (newRoute == newRoutes.last()) {
                            // The top route gets shown: created, re-created while being removed, or re-attached
                            when {
                                // No fragment has this tag yet, so a new instance from the route's
                                // factory is added under the tag.
                                fragment == null -> transaction.add(
                                    navFragmentRouteProcessor.navHostContainerID,
                                    @Suppress("UNCHECKED_CAST") (newRoute as ResolvedRoute.FragmentRoute<Screen>).fragmentFactory(newRoute.screen),
                                    newRoute.fragmentTag
                                )

                                // A fragment that is still being removed is not reused; a fresh
                                // instance replaces the container contents.
                                fragment.isRemoving -> transaction.replace(
                                    navFragmentRouteProcessor.navHostContainerID,
                                    @Suppress("UNCHECKED_CAST") (newRoute as ResolvedRoute.FragmentRoute<Screen>).fragmentFactory(newRoute.screen),
                                    newRoute.fragmentTag
                                )

                                // A detached fragment is re-attached. An already attached top
                                // fragment needs no operation.
                                fragment.isDetached -> transaction.attach(fragment)
                            }
                        } else {
                            val topFragmentRoute = newRoutes.lastOrNull { it is ResolvedRoute.FragmentRoute }
                            // Lower fragments are detached rather than removed. If an activity
                            // route is last, the topmost fragment route stays attached beneath it.
                            if (newRoute != topFragmentRoute && fragment != null && !fragment.isDetached) {
                                transaction.detach(fragment)
                            }
                        }
                    }

                    is ResolvedRoute.ActivityRoute -> {
                        if (newRoute.keepAppUnlocked) {
                            // The skip flag is set before the activity is started.
                            navActivityRouteProcessor.skipAppLockOnceHolder.skipLockOnce.set(true)
                        }
                        // The request code used here is the one later passed to finishActivity
                        // when this route becomes an old route.
                        checkNotNull(
                            (navActivityRouteProcessor.activityHolder as ActivityHolderImpl).value.get()
                        ).startActivityForResult(newRoute.intent, newRoute.requestCode)
                    }
                }

            }

            // Commits even after the activity's state was saved. The transaction is committed even
            // when no operation was added.
            transaction.commitAllowingStateLoss()
        }

        completionCallback.stateChangeComplete()
    }

    fun resolve(screen: Screen): ResolvedRoute<*> {
        // single throws unless exactly one resolver claims the screen, so zero or several matching
        // resolvers fail the whole state change.
        val moduleRouteResolver = routeResolvers.single { it.isResolverFor(screen) }
        return moduleRouteResolver.resolve(screen)
    }
}
