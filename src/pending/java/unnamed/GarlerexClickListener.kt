/*
 * Handles clicks in the Garlerex fragment: id 0 sends a Disconnect action carrying the fragment's
 * WebView to the view model, and id 1 sends GoBack, each result going to subscribeTo.
 */
package unnamed

import android.view.View
import android.webkit.WebView
import de.torvonia.ma.abp.tracker.garlerex.ui.R
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexFragment
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewAction

class GarlerexClickListener(
    private val id: Int,
    private val `$fragment`: GarlerexFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any id other than 0 or 1 throws NullPointerException when clicked.
        when (id) {
            0 -> with(`$fragment`) {
                // requireView throws IllegalStateException if the fragment has no view at click
                // time, and the WebView is looked up afresh on every click.
                subscribeTo(
                    viewModel.onAction(
                        GarlerexViewAction.Disconnect(requireView().findViewById<WebView>(R.id.tth_web_view)),
                    ),
                )
            }
            1 -> with(`$fragment`) { subscribeTo(viewModel.onAction(GarlerexViewAction.GoBack)) }
            else -> throw NullPointerException()
        }
    }
}
