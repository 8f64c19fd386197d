/*
 * Forwards a click to the ActivityDetailsFragment's view model as one of three QR-code view
 * actions, chosen by variant, and hands the resulting stream to the fragment's subscribeTo. The
 * fragment is held as Any and cast on each click, so a wrong type fails with ClassCastException
 * only when clicked. Any variant outside 0..2 throws NullPointerException.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsFragment
import de.torvonia.ma.abp.activities.ui.details.ActivityDetailsViewAction

/**
 * Click listener for the QR code navigation of [ActivityDetailsFragment]: more info (0), scan (1)
 * and partner (2).
 */
class ActivityDetailsNavClickListener(
    private val variant: Int,
    private val fragment: Any
) : View.OnClickListener {

    /**
     * The clicked view v is not used; the action depends only on the variant.
     */
    override fun onClick(v: View) {
        when (variant) {
            // see ActivityDetailsViewAction.GoToQrCodeMoreInfo
            0 -> {
                val parentFragment = fragment as ActivityDetailsFragment
                parentFragment.subscribeTo(
                    parentFragment.viewModel.onAction(ActivityDetailsViewAction.GoToQrCodeMoreInfo)
                )
            }
            // see ActivityDetailsViewAction.GoToQrCodeScan
            1 -> {
                val parentFragment = fragment as ActivityDetailsFragment
                parentFragment.subscribeTo(
                    parentFragment.viewModel.onAction(ActivityDetailsViewAction.GoToQrCodeScan)
                )
            }
            // see ActivityDetailsViewAction.GoToQrCodePartner
            2 -> {
                val parentFragment = fragment as ActivityDetailsFragment
                parentFragment.subscribeTo(
                    parentFragment.viewModel.onAction(ActivityDetailsViewAction.GoToQrCodePartner)
                )
            }
            else -> throw NullPointerException()
        }
    }
}
