/*
 * Finds which screen, if any, the user must be prompted with before navigating to a target. The
 * checks are sorted by their natural order and folded into one chain of Singles, so each check
 * runs only while no earlier check has produced a prompt. The first prompt found is then dropped
 * if its screen is already in the backstack history or equals the target.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck

import com.zhuinden.simplestack.Backstack
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.Check
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Single
import timber.log.Timber

/**
 * Calculates the user prompt using a list of [Check] instances.
 */
open class RequirementsCheckComponentImpl(
    private val unsortedChecks: List<Check>,
    private val backstack: Backstack
) {

    fun getUserPrompt(targetScreen: Screen): Single<Optional<Pair<Screen, NavDirection?>>> {
        // Example: with sorted checks A, B and C, A reports no interaction, so the chain stays
        // None. B reports interaction, so its promptResult becomes Some. C is then skipped without
        // calling isInteractionRequired. With no checks the result is None, and an error from any
        // check fails the whole Single.
        return unsortedChecks.sorted().fold(
            Single.just(Optional.None) as Single<Optional<Pair<Screen, NavDirection?>>>,
            { previous, check ->
                previous.flatMap { checkResult ->
                    when (checkResult) {
                        is Optional.None -> {
                            Timber.tag("RequirementsCheck").v("Folding... Previous result was none, $check needs to be executed. ")
                            check.isInteractionRequired()
                                .flatMap { interactionRequired ->
                                    if (interactionRequired) {
                                        check.promptResult().map { Optional.Some(it) }
                                    } else {
                                        Single.just(Optional.None)
                                    }
                                }
                        }
                        else -> {
                            Timber.tag("RequirementsCheck").v(
                                "Folding... Previous result contained prompt, " +
                                        "$check can be skipped. "
                            )
                            // Carrying the earlier prompt forward keeps the first prompt in sorted
                            // order as the result.
                            Single.just(checkResult)
                        }
                    }
                }
            }
        )
            .map { promptOrNone ->
                promptOrNone.element().let { promptOrNoneElement ->
                    if (promptOrNoneElement == null) {
                        Timber.tag("RequirementsCheck").d("Calculated prompt is none")
                        // return@map leaves the map lambda, so the value of let is never used.
                        return@map Optional.None
                    }

                    // Suppresses a prompt whose screen is already anywhere in the history,
                    // including the top, so it is not pushed a second time.
                    if (backstack.getHistory<Screen>().contains(promptOrNoneElement.first)) {
                        Timber.tag("RequirementsCheck").d(
                            "Calculated prompt is ${promptOrNoneElement.first} but" +
                                    " it is already in the stack. -> none"
                        )
                        return@map Optional.None
                    }

                    // The comparison uses Screen equality, so a prompt for the very screen being
                    // navigated to yields None.
                    if (targetScreen == promptOrNoneElement.first) {
                        Timber.tag("RequirementsCheck").d(
                            "Calculated prompt is ${promptOrNoneElement.first} but" +
                                    " target screen is the same. -> none"
                        )
                        return@map Optional.None
                    }

                    Timber.tag("RequirementsCheck")
                        .d("Calculated prompt is ${promptOrNoneElement.first}")
                    return@map promptOrNone
                }
            }
    }

}
