/*
 * Handles clicks in the activity details fragment: id 0 sends SelectPhoto and id 1 sends
 * RemovePhoto to the fragment's view model, handing each result to subscribeTo.
 */
package unnamed

import android.view.View
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsFragment
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewAction

class ActivityDetailsClickListener(
    private val id: Int,
    private val `$fragment`: ActivityDetailsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other id throws NullPointerException when clicked, and the clicked view itself is
        // ignored.
        when (id) {
            0 -> with(`$fragment`) { subscribeTo(viewModel.onAction(ActivityDetailsViewAction.SelectPhoto)) }
            1 -> with(`$fragment`) { subscribeTo(viewModel.onAction(ActivityDetailsViewAction.RemovePhoto)) }
            else -> throw NullPointerException()
        }
    }
}
