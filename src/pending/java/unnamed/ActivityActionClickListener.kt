/*
 * Routes a button click to a fragment. Ids 0 and 3 send ShowDatePickerDialog to the details or
 * plan sign-up view model, while ids 1 and 2 tell the activities overview to go to QR code scan or
 * QR code partner. The clicked view itself is never read, and any other id throws
 * NullPointerException.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsFragment
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewAction
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewFragment
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpFragment
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction

// Click handlers for date picker and QR code buttons; [id] selects the handler.
class ActivityActionClickListener(
    val id: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val fragment = target as ActivityDetailsFragment
                // The result of onAction is passed to subscribeTo on the same fragment whose view
                // model produced it. Id 3 follows the same pattern for the plan sign-up fragment.
                fragment.subscribeTo(fragment.viewModel.onAction(ActivityDetailsViewAction.ShowDatePickerDialog))
            }
            1 -> {
                (target as ActivitiesOverviewFragment).onButtonPressed(ActivitiesOverviewAction.GoToQrCodeScan)
            }
            2 -> {
                (target as ActivitiesOverviewFragment).onButtonPressed(ActivitiesOverviewAction.GoToQrCodePartner)
            }
            3 -> {
                val fragment = target as PlanSignUpFragment
                fragment.subscribeTo(fragment.viewModel.onAction(PlanSignUpViewAction.ShowDatePickerDialog))
            }
            else -> throw NullPointerException()
        }
    }
}
