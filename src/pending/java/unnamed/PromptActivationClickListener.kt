/*
 * Forwards a click to the prompt-activation screen. The target is cast to the fragment, the
 * variant picks the view action, and the result of the view model's onAction goes to the
 * fragment's subscribeTo.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationFragment
import de.torvonia.ma.abp.selrira.ui.promptactivation.PromptActivationViewAction

// Variant 0 activates the device now, variant 1 reports that no code arrived.
class PromptActivationClickListener(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                // Any variant other than 0 or 1 fails only when clicked, not at construction.
                throw NullPointerException()
            }
            val fragment = target as PromptActivationFragment
            fragment.subscribeTo(fragment.viewModel.onAction(PromptActivationViewAction.OnNoCodeReceivedClicked))
            // Without this return, variant 1 would also send OnActivateDeviceNowClicked.
            return
        }
        val fragment = target as PromptActivationFragment
        fragment.subscribeTo(fragment.viewModel.onAction(PromptActivationViewAction.OnActivateDeviceNowClicked))
    }
}
