package unnamed

import android.view.View

import de.torvonia.ma.abp.plansignup.ui.PlanSignUpFragment
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction

/**
 * The clicked view is ignored. Id 0 shows the terms, and id 1 goes to confirmation.
 */
class PlanSignUpClickListener(private val id: Int, private val capture: Any): View.OnClickListener {

    override fun onClick(v: View?) {
        when(id) {
            0 -> (capture as PlanSignUpFragment).run {
                subscribeTo(viewModel.onAction(PlanSignUpViewAction.ShowTOSPlanSignUp))
            }
            1 -> (capture as PlanSignUpFragment).run {
                subscribeTo(viewModel.onAction(PlanSignUpViewAction.GoToPlanSignUpConfirmation))
            }
            else -> throw NullPointerException()
        }
    }
}
