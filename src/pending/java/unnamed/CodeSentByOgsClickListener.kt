/*
 * Handles button clicks on CodeSentByOgsFragment. The index chosen at construction maps each click
 * to one view action, and the fragment subscribes to the result that the view model returns.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsFragment
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.CodeSentByOgsViewAction

class CodeSentByOgsClickListener(val armIndex: Int, val captured: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragment = captured as CodeSentByOgsFragment
        // The fragment cast runs first for every index, and any index outside 0 to 2 throws
        // NullPointerException on click.
        when (armIndex) {
            0 -> fragment.subscribeTo(fragment.viewModel.onAction(CodeSentByOgsViewAction.OnGoToMyAokClicked))
            1 -> fragment.subscribeTo(fragment.viewModel.onAction(CodeSentByOgsViewAction.OnActivateDeviceNowClicked))
            2 -> fragment.subscribeTo(fragment.viewModel.onAction(CodeSentByOgsViewAction.OnNoCodeReceivedClicked))
            else -> throw NullPointerException()
        }
    }

}
