/*
 * Forwards taps on the follow-up questionnaire to its view model, so captured must be a
 * FollowupQuestionnaireFragment. Selector 0 sends the start action. Selector 1 sends the cancel
 * action along with the fragment's backNavigationEnabled flag. Each action's result from onAction
 * goes to the fragment's subscribeTo.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.plansignup.ui.questionnaire.QuestionnaireViewAction
import de.torvonia.ma.abp.plansignup.ui.questionnaire.followup.FollowupQuestionnaireFragment

/** Start (0) and cancel (1) click handling for the follow-up questionnaire. */
class FollowupQuestionnaireClickListener(
    val selector: Int,
    val captured: Any?
) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when (selector)
        {
            0 ->
            {
                val fragment = (captured as FollowupQuestionnaireFragment)
                fragment.subscribeTo(fragment.viewModel.onAction((QuestionnaireViewAction.OnStartClicked)))
            }
            1 ->
            {
                val fragment = (captured as FollowupQuestionnaireFragment)
                fragment.subscribeTo(fragment.viewModel.onAction((QuestionnaireViewAction.OnCancelClicked(captured.backNavigationEnabled))))
            }
            else -> null!!
        }
    }
}
