/*
 * Handles the filter dialog's buttons: resetting the filter, closing the dialog, and toggling the
 * man and woman gender buttons. Each gender handler reads its own button's checked state from the
 * fragment's view after the click. It sends SelectGender with that gender when the button is
 * checked, or Gender.ALL when it is not, so unchecking either button sends ALL.
 */
package unnamed

import android.view.View

import com.google.android.material.button.MaterialButton

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesFragment
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesViewAction

// Click handlers of the activity filter; [id] selects the handler.
class FilterActivitiesClickListener(
    val id: Int,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Gender.ALL is the value sent whenever a toggled gender button ends up unchecked.
        val noGender = ActivityDto.Gender.ALL
        when (id) {
            0 -> {
                val fragment = target as FilterActivitiesFragment
                fragment.subscribeTo(fragment.viewModel.onAction(FilterActivitiesViewAction.ResetFilter))
            }
            // Dismiss closes the dialog without sending any action to the view model.
            1 -> {
                (target as FilterActivitiesFragment).dismiss()
            }
            2 -> {
                val fragment = target as FilterActivitiesFragment
                // requireView throws IllegalStateException when the fragment has no view. The
                // checked state comes from the view tree, not from the view parameter.
                if (fragment
                        .requireView()
                        .findViewById<MaterialButton>(R.id.act_mb_man)
                        .isChecked()) {
                    fragment.subscribeTo(fragment.viewModel.onAction(FilterActivitiesViewAction.SelectGender(ActivityDto.Gender.MAN)))
                } else {
                    fragment.subscribeTo(fragment.viewModel.onAction(FilterActivitiesViewAction.SelectGender(noGender)))
                }
            }
            3 -> {
                val fragment = target as FilterActivitiesFragment
                // Mirrors the man button handler, but reads act_mb_woman and sends WOMAN when it
                // is checked.
                if (fragment
                        .requireView()
                        .findViewById<MaterialButton>(R.id.act_mb_woman)
                        .isChecked()) {
                    fragment.subscribeTo(fragment.viewModel.onAction(FilterActivitiesViewAction.SelectGender(ActivityDto.Gender.WOMAN)))
                } else {
                    fragment.subscribeTo(fragment.viewModel.onAction(FilterActivitiesViewAction.SelectGender(noGender)))
                }
            }
            else -> throw NullPointerException()
        }
    }
}
