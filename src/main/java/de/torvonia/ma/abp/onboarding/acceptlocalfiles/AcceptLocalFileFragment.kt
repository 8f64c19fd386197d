/*
 * Shows the local-data consent screen. Three buttons and a confirmation dialog turn the user's
 * choices into AcceptLocalFilesViewAction values, and each is run through viewModel.onAction as a
 * Completable on the io scheduler. View model effects are observed on the main thread between
 * onResume and onPause, and they can reopen the same dialog. The view model and scheduler come
 * from the Magnet scope in onViewCreated, so every handler depends on that step having run. One
 * CompositeDisposable holds the effect stream and any pending actions, and onPause disposes all of
 * them.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.onboarding.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

class AcceptLocalFileFragment :
    RedesignBaseFragment(R.layout.onb_fragment_accept_local_files),
    RedesignDialogFragment.DialogResultListener, BackNavigationInterceptor {

    private lateinit var viewModel: AcceptLocalFilesViewModel
    private lateinit var schedulerProvider: SchedulerProvider
    /**
     * Cleared rather than disposed in onPause, so it still accepts subscriptions after the next
     * onResume. Pending action Completables are cancelled together with the effect stream.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was created
     * without a Bundle; OnboardingRouteResolver supplies one.
     */
    private val inOnboardingFlow: Boolean
        get() = requireArguments().getBoolean(IN_ONBOARDING_FLOW_ARG)

    /**
     * Back presses are taken over only inside the onboarding flow, and then they finish the
     * hosting activity.
     */
    override fun isHandlingBackPress(): Boolean = inOnboardingFlow

    override fun onBackPressed(activity: Activity) {
        activity.finish()
    }

    /**
     * Rebuilt on every read. The INSIDE_MORE_MENU_ARG flag fills two of the positional arguments.
     */
    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            true,
            requireArguments().getBoolean(INSIDE_MORE_MENU_ARG),
            getString(R.string.dast_navigation_title),
            inOnboardingFlow,
            OnboardingProgress.LOCAL_DATA_SCREEN,
            requireArguments().getBoolean(INSIDE_MORE_MENU_ARG),
            Tab.MORE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the scope is not a MagnetScope. Both lookups use
        // an empty qualifier.
        val scope = scope as MagnetScope
        viewModel = scope.getSingle(AcceptLocalFilesViewModel::class.java, "")
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java, "")

        view.findViewById<MaterialButton>(R.id.onb_b_save_local_data_more_information).setOnClickListener {
            subscribeTo(
                viewModel.onAction(AcceptLocalFilesViewAction.OnMoreInformationClicked(inOnboardingFlow))
            )
        }

        view.findViewById<ProgressButton>(R.id.onb_b_save_local_data_accept).setOnClickListener {
            subscribeTo(
                viewModel.onAction(AcceptLocalFilesViewAction.OnSaveDataLocalClicked(inOnboardingFlow)),
            )
        }

        view.findViewById<ProgressButton>(R.id.onb_b_save_local_data_decline).setOnClickListener {
            RedesignDialogFragment.Builder().apply {
                requestCode = DIALOG_REQUEST_CODE
                titleRes = R.string.dast_dialog_decline_title
                messageRes = R.string.dast_dialog_decline_message
                optionButtonText = R.string.yes
                primaryButtonTextRes = R.string.no
                iconRes = R.drawable.ca_hand_warning
            }.build()
                .show(childFragmentManager, FRAGMENT_TAG)
        }
    }

    /**
     * Only results for DIALOG_REQUEST_CODE are handled. PRIMARY, the button labelled R.string.no,
     * sends OnSaveDataLocalClicked. OPTION, labelled R.string.yes, sends
     * OnDoNotStoreLocalDataDecision. Any other result is ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        if (requestCode == DIALOG_REQUEST_CODE) {
            if (result == RedesignDialogResult.PRIMARY) {
                subscribeTo(viewModel.onAction(AcceptLocalFilesViewAction.OnSaveDataLocalClicked(inOnboardingFlow)))
            } else if (result == RedesignDialogResult.OPTION) {
                subscribeTo(viewModel.onAction(AcceptLocalFilesViewAction.OnDoNotStoreLocalDataDecision(inOnboardingFlow)))
            }
        }
    }

    /**
     * Effects are delivered on the main thread because executeEffect shows a dialog through
     * childFragmentManager.
     */
    override fun onResume() {
        super.onResume()
        // Errors are only logged. Once the stream errors it ends, and no further effects arrive
        // until the next onResume.
        viewModel.observeEffects()
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) }, onNext = ::executeEffect)
            .addTo(compositeDisposable)
    }

    override fun onPause() {
        // Runs before super.onPause, so executeEffect gets no effects once the fragment is paused.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onStop() {
        // Clears any busy state on the accept and decline buttons when the fragment stops.
        requireView().findViewById<ProgressButton>(R.id.onb_b_save_local_data_accept).setBusy(false)
        requireView().findViewById<ProgressButton>(R.id.onb_b_save_local_data_decline).setBusy(false)
        super.onStop()
    }

    /**
     * Builds the same dialog as the decline button, with the same request code and tag, so its
     * answer also goes through onDialogResult.
     */
    private fun executeEffect(effect: AcceptLocalFilesViewEffect) {
        when (effect) {
            is AcceptLocalFilesViewEffect.ShowConfirmationDialog -> {
                RedesignDialogFragment.Builder().apply {
                    requestCode = DIALOG_REQUEST_CODE
                    titleRes = R.string.dast_dialog_decline_title
                    messageRes = R.string.dast_dialog_decline_message
                    optionButtonText = R.string.yes
                    primaryButtonTextRes = R.string.no
                    iconRes = R.drawable.ca_hand_warning
                }.build()
                    .show(childFragmentManager, FRAGMENT_TAG)
            }
        }
    }

    /**
     * Only errors are logged. The Disposable joins compositeDisposable, so onPause cancels an
     * action that is still running.
     */
    private fun subscribeTo(completable: Completable) {
        compositeDisposable.add(
            completable.subscribeOn(schedulerProvider.io()).subscribeBy(onError = { Timber.e(it) })
        )
    }

    private companion object {
        /**
         * Lets onDialogResult tell apart the decline dialog that this fragment shows.
         */
        const val DIALOG_REQUEST_CODE = 1001
        const val INSIDE_MORE_MENU_ARG = "INSIDE_MORE_MENU_ARG"
        /**
         * Both keys must match the literal strings that OnboardingRouteResolver puts into the
         * arguments Bundle.
         */
        const val IN_ONBOARDING_FLOW_ARG = "IN_ONBOARDING_FLOW_ARG"
        const val FRAGMENT_TAG = "accept-local-files-fragment"
    }
}
