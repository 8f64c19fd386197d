/*
 * Each dialog button gets its own instance. Variant 0 maps to PRIMARY, 1 to OPTION and 2 to
 * CANCEL. A click dismisses the target fragment with that result and the requestCode given at
 * construction.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

// Dismisses the dialog with the result of the clicked button.
class RedesignDialogClickListener(
    @JvmField val variant: Int,
    @JvmField val requestCode: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Variants other than 0, 1 and 2 throw only when clicked.
                    throw NullPointerException()
                }
                (target as RedesignDialogFragment).dismissWith(requestCode, RedesignDialogResult.CANCEL)
                // These returns keep variants 1 and 2 from also dismissing with PRIMARY below.
                return
            }
            (target as RedesignDialogFragment).dismissWith(requestCode, RedesignDialogResult.OPTION)
            return
        }
        (target as RedesignDialogFragment).dismissWith(requestCode, RedesignDialogResult.PRIMARY)
    }
}
