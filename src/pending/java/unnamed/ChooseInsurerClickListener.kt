/*
 * Routes clicks on ChooseInsurerFragment views to its view model, with the variant picking which
 * view the listener serves. Variant 0 keeps its tap count in the fragment's tapsOnLogo field, so
 * the count lasts across calls. Variants 1 and 2 each send one view action through subscribeTo.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerFragment
import de.torvonia.ma.abp.chooseinsurer.ui.ChooseInsurerViewAction
import de.torvonia.ma.abp.chooseinsurer.ui.R
import de.torvonia.ma.abp.core.android.ui.toast.Toaster

import magnet.internal.MagnetScope

/**
 * Click listener for views of [ChooseInsurerFragment]: taps on the logo (0), the insurer-not-existing
 * action (1) and the next button (2).
 */
class ChooseInsurerClickListener(
    private val variant: Int,
    private val fragment: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (variant) {
            // counts logo taps; once six taps were counted, all insurers are shown
            0 -> {
                val parentFragment = fragment as ChooseInsurerFragment
                val tapsOnLogo = parentFragment.tapsOnLogo
                // If the counter starts at 0, taps one to six only raise it to 6. The seventh tap
                // and every later one send OnShowAllInsurers and show the warning toast, since the
                // counter is not reset here.
                if (tapsOnLogo >= 6) {
                    parentFragment.subscribeTo(
                            parentFragment.viewModel.onAction(ChooseInsurerViewAction.OnShowAllInsurers),
                            false
                    )
                    (parentFragment.scope as MagnetScope).getSingle(Toaster::class.java, "")
                            .show(R.string.test_insurers_warning)
                } else {
                    parentFragment.tapsOnLogo = tapsOnLogo + 1
                }
            }
            // see ChooseInsurerViewAction.OnInsurerNotExistingClicked
            1 -> {
                val parentFragment = fragment as ChooseInsurerFragment
                parentFragment.subscribeTo(
                        parentFragment.viewModel.onAction(ChooseInsurerViewAction.OnInsurerNotExistingClicked)
                )
            }
            // see ChooseInsurerViewAction.OnNextButtonClicked
            2 -> {
                val parentFragment = fragment as ChooseInsurerFragment
                // IN_ONBOARDING_FLOW_ARG is read from the fragment arguments on every click;
                // requireArguments throws IllegalStateException if the fragment has none.
                parentFragment.subscribeTo(
                        parentFragment.viewModel.onAction(
                                ChooseInsurerViewAction.OnNextButtonClicked(
                                        parentFragment.requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG")
                                )
                        )
                )
            }
            else -> throw NullPointerException()
        }
    }
}
