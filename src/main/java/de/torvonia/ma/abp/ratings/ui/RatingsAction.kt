/*
 * Actions the ratings UI sends to its view model; PromptClosed carries the chosen decision.
 */
package de.torvonia.ma.abp.ratings.ui

import de.torvonia.ma.abp.ratings.UserDecision

sealed class RatingsAction {
    data class PromptClosed(val userDecision: UserDecision): RatingsAction()
}
