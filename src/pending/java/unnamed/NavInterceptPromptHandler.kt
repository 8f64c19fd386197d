/*
 * Turns the outcome of a requirements check during navigation into a Completable, with the id
 * selecting go-to, replace-top or new-backstack handling. An empty Optional means no user
 * interaction is needed and completes at once. Otherwise the element must be a Pair of the
 * intercepted screen and a nullable override direction. Without an override, the interceptor's
 * matching handle method receives the requested target and the intercepted screen. With an
 * override, handlePromptWithDirectionOverride receives the intercepted screen and the direction.
 */
package unnamed

import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckNavInterceptor
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Completable
import kotlin.Pair
import timber.log.Timber

// The id selects which of the grouped prompt handlers runs
class NavInterceptPromptHandler(
    private val id: Int,
    private val `$this_with`: Any,
    private val `$screen`: Any
) : (Optional<*>) -> Any {
    /**
     * Every branch logs whether interaction is required before deciding, and any other id throws
     * NullPointerException.
     */
    override operator fun invoke(o: Optional<*>): Any = when (this.id) {
        0 -> {
            val userInteractionRequired = o !is Optional.None
            Timber.v(
                "NavigationInterceptor - #interceptGoTo(%s) userInteractionRequired=%s",
                `$screen` as Screen,
                userInteractionRequired
            )
            // For example, Some(Pair(A, null)) with target B calls handleGoTo(B, A), while
            // Some(Pair(A, d)) calls handlePromptWithDirectionOverride(A, d, B).
            if (userInteractionRequired) {
                // checkNotNull throws IllegalStateException for a null element, and a non-Pair
                // element fails the cast.
                val (intercepted, overrideDirection) = checkNotNull(o.element()) as Pair<*, *>
                if (overrideDirection == null) {
                    // The standalone cast smart-casts the captured property, so the next line can
                    // call the interceptor directly.
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handleGoTo(`$screen` as Screen, intercepted as Screen)
                } else {
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handlePromptWithDirectionOverride(
                        intercepted as Screen,
                        overrideDirection as NavDirection,
                        `$screen` as Screen
                    )
                }
            } else {
                Completable.complete()
            }
        }
        // Same flow as id 0, but the plain case ends in handleReplaceTop.
        1 -> {
            val userInteractionRequired = o !is Optional.None
            Timber.v(
                "NavigationInterceptor - #interceptSetNewBackstack(%s) userInteractionRequired=%s",
                `$screen` as Screen,
                userInteractionRequired
            )
            if (userInteractionRequired) {
                val (intercepted, overrideDirection) = checkNotNull(o.element()) as Pair<*, *>
                if (overrideDirection == null) {
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handleReplaceTop(`$screen` as Screen, intercepted as Screen)
                } else {
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handlePromptWithDirectionOverride(
                        intercepted as Screen,
                        overrideDirection as NavDirection,
                        `$screen` as Screen
                    )
                }
            } else {
                Completable.complete()
            }
        }
        // Here the capture is a whole backstack, a List of screens, not one Screen.
        2 -> {
            val userInteractionRequired = o !is Optional.None
            Timber.v(
                "NavigationInterceptor - #interceptSetNewBackstack(%s) userInteractionRequired=%s",
                `$screen` as List<*>,
                userInteractionRequired
            )
            if (userInteractionRequired) {
                val (intercepted, overrideDirection) = checkNotNull(o.element()) as Pair<*, *>
                if (overrideDirection == null) {
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handleSetNewBackstack(
                        `$screen` as List<Screen>,
                        intercepted as Screen
                    )
                } else {
                    // Unlike ids 0 and 1, the override call gets no target screen here.
                    `$this_with` as RequirementsCheckNavInterceptor
                    `$this_with`.handlePromptWithDirectionOverride(
                        intercepted as Screen,
                        overrideDirection as NavDirection
                    )
                }
            } else {
                // No interaction required, so navigation proceeds with an already completed
                // Completable.
                Completable.complete()
            }
        }
        else -> throw NullPointerException()
    }
}
