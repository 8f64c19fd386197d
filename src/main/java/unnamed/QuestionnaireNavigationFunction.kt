/*
 * Takes a Screen emitted in an Rx chain and applies it to a questionnaire view model's navigator
 * backstack. The follow-up variant replaces the top screen when going back is possible and
 * otherwise goes forward to the screen. The initial variant discards the current backstack
 * entirely.
 */
package unnamed

import de.torvonia.ma.abp.app.navigation.newnavigation.PlanSignUpModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowUpQuestionnaireViewModel
import de.torvonia.ma.abp.plansignup.ui.questionnaire.initial.InitialQuestionnaireViewModel

import io.reactivex.functions.Function

// Navigates to the questionnaire's external activity screen; [id] selects the view model type.
class QuestionnaireNavigationFunction(
    val id: Int,
    val viewModel: Any,
) : Function<Any, Any> {
    /**
     * Each branch returns the result of its backstack call as the function's output. The input
     * must be a Screen.
     */
    override fun apply(input: Any): Any =
        when (id) {
            0 -> {
                val it = input as Screen
                with(viewModel as FollowUpQuestionnaireViewModel) {
                    if (this.navigatorBackstack.isAbleToGoBack()) {
                        this.navigatorBackstack.replaceTop(it)
                    } else {
                        this.navigatorBackstack.goTo(it)
                    }
                }
            }
            1 -> {
                val it = input as Screen
                with(viewModel as InitialQuestionnaireViewModel) {
                    // The new backstack always holds exactly two screens: SignUpValid first and
                    // the emitted screen second.
                    this.navigatorBackstack.setNewBackstack(listOf<Screen>(PlanSignUpModule.SignUpValid, it))
                }
            }
            else -> throw NullPointerException()
        }
}
