/*
 * Routes a click to one of three actions of an AcceptLocalFileFragment, chosen by handlerId: 0
 * asks for more information, 1 accepts and 2 declines saving data locally. Each case builds a view
 * action, passes it to the fragment's view model and hands the result to the fragment's
 * subscribeTo. Any other handlerId throws.
 */
package unnamed

import android.view.View
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.AcceptLocalFileFragment
import de.torvonia.ma.abp.onboarding.acceptlocalfiles.AcceptLocalFilesViewAction
import de.torvonia.ma.abp.onboarding.ui.R

class AcceptLocalFileClickListener(
    private val handlerId: Int,
    private val instance: Any?
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (handlerId) {
            0 -> {
                (instance as AcceptLocalFileFragment).run { subscribeTo(viewModel.onAction(AcceptLocalFilesViewAction.OnMoreInformationClicked(isInOnboardingFlow()))) }
            }
            1 -> {
                val fragment = instance as AcceptLocalFileFragment
                // The pressed button is set busy before the action is dispatched, and view!!
                // requires the fragment to still have its view when the click arrives.
                fragment.view!!.findViewById<ProgressButton>(R.id.onb_b_save_local_data_accept)
                    .setBusy(true)
                fragment.subscribeTo(
                    fragment.viewModel.onAction(
                        AcceptLocalFilesViewAction.OnSaveDataLocalClicked(fragment.isInOnboardingFlow())
                    )
                )
            }
            2 -> {
                val fragment = instance as AcceptLocalFileFragment
                fragment.view!!.findViewById<ProgressButton>(R.id.onb_b_save_local_data_decline)
                    .setBusy(true)
                fragment.subscribeTo(fragment.viewModel.onAction(AcceptLocalFilesViewAction.OnDoNotSaveDataLocalClicked))
            }
            else -> throw NullPointerException()
        }
    }
}
