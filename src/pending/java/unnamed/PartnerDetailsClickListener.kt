/*
 * Handles clicks in the partner details fragment: id 0 sends SelectAddress and id 1 sends
 * SelectPhoneNumber to the view model, passing each result to subscribeTo.
 */
package unnamed

import android.view.View
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsFragment
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewAction

class PartnerDetailsClickListener(
    private val id: Int,
    private val `$fragment`: PartnerDetailsFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any other id throws NullPointerException on click, and the clicked view is never read.
        when (id) {
            0 -> with(`$fragment`) { subscribeTo(viewModel.onAction(PartnerDetailsViewAction.SelectAddress)) }
            1 -> with(`$fragment`) { subscribeTo(viewModel.onAction(PartnerDetailsViewAction.SelectPhoneNumber)) }
            else -> throw NullPointerException()
        }
    }
}
