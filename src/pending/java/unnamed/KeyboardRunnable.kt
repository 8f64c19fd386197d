/*
 * Runs one UI action chosen by id. Id 0 hides an ImageView while keeping its layout space; ids 1
 * and 2 show or hide the soft keyboard for the activity hosting a TaxIdViewFragment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import de.torvonia.ma.abp.bankselection.hideKeyboard
import de.torvonia.ma.abp.taxid.ui.TaxIdViewFragment

// Hides an image or shows/hides the soft keyboard; [id] selects the action.
class KeyboardRunnable(
    val id: Int,
    val target: Any,
) : Runnable {
    override fun run() {
        when (id) {
            0 -> {
                (target as ImageView).setVisibility(View.INVISIBLE)
            }
            1 -> {
                val activity: Activity = (target as TaxIdViewFragment).requireActivity()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // When nothing has focus, a new unattached View is created so that showSoftInput
                // still receives a non-null view.
                val view: View = activity.currentFocus ?: View(activity)
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            2 -> {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                hideKeyboard((target as TaxIdViewFragment).requireActivity())
            }
            else -> throw NullPointerException()
        }
    }
}
