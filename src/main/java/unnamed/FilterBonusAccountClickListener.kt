/*
 * Handles clicks in the bonus account filter fragment: id 0 sends ResetFilter to the fragment's
 * view model and passes the result to subscribeTo, id 1 dismisses the fragment.
 */
package unnamed

import android.view.View
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountFragment
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewAction

class FilterBonusAccountClickListener(
    private val id: Int,
    private val fragment: FilterBonusAccountFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any id other than 0 or 1 throws NullPointerException on click; the clicked view is not
        // used.
        when (id) {
            0 -> with(fragment) { subscribeTo(viewModel.onAction(FilterBonusAccountViewAction.ResetFilter)) }
            1 -> fragment.dismiss()
            else -> throw NullPointerException()
        }
    }
}
