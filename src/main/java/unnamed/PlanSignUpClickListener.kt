/*
 * Turns a click into a view-model action on the fragment held in capture, with the action picked
 * by the selector. Each branch casts capture to the fragment type it expects, so the selector and
 * capture must match or the cast fails.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpFragment
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction
import de.torvonia.ma.abp.plansignup.ui.R
import de.torvonia.ma.abp.plansignup.ui.confirmation.PlanSignUpConfirmationFragment

/**
 * Selector 0 confirms the plan sign-up and 1 goes back (confirmation screen); 2 shows the terms and 3 goes
 * to confirmation (sign-up screen). Other values throw NullPointerException.
 */
class PlanSignUpClickListener(private val selector: Int, private val capture: Any) : View.OnClickListener {
  override fun onClick(v: View) {
    when (selector) {
      0 -> {
        (capture as PlanSignUpConfirmationFragment).run {
          // subscribeTo is called as an extension on the action's result inside the fragment's
          // scope; the sign-up branches below pass that result as an argument instead.
          viewModel.onAction(PlanSignUpViewAction.ConfirmPlanSignUp).subscribeTo()
        }
      }
      1 -> {
        val fragment = capture as PlanSignUpConfirmationFragment
        // requireView throws if the fragment has no view when the click arrives.
        val startNowButton: ProgressButton = fragment.requireView().findViewById(R.id.startNowButton)
        // Disables the start-now button before GoBack is dispatched.
        startNowButton.isEnabled = false
        fragment.run { viewModel.onAction(PlanSignUpViewAction.GoBack).subscribeTo() }
      }
      2 -> (capture as PlanSignUpFragment).run {
        subscribeTo(viewModel.onAction(PlanSignUpViewAction.ShowTOSPlanSignUp))
      }
      3 -> (capture as PlanSignUpFragment).run {
        subscribeTo(viewModel.onAction(PlanSignUpViewAction.GoToPlanSignUpConfirmation))
      }
      else -> throw NullPointerException()
    }
  }
}
