/*
 * Runs a waiting screen after a tariff sign-up request, which checks the policy status through a
 * view model and reacts to that view model's state and effect streams. On view creation it wires
 * the retry button, replays saved state if onCreate found any, and then subscribes to the state
 * stream. Initialising starts a status check, and CheckSignUpValid swaps the loading group for the
 * retry button. Each effect opens an error dialog titled with the tariff name, and the results of
 * the server-error dialog become support-website or log-out actions. Every subscription goes into
 * one CompositeDisposable that is cleared with the view.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.plansignup.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

/**
 * Shown after requesting a tarif sign up.
 * Checks the policy status, showing a loading state, a retry button or an error dialog.
 */
class PlanSignUpStatusCheckFragment : RedesignBaseFragment(R.layout.psu_fragment_plan_sign_up_status_check), BackNavigationInterceptor, RedesignDialogFragment.DialogResultListener {

    /**
     * Returning true routes back presses here, where they are swallowed: the check cannot be left
     * with back.
     */
    override fun isHandlingBackPress() = true
    override fun onBackPressed(activity: Activity) {
    }

    /**
     * Resolved lazily from the fragment's scope on first use; the cast throws if that scope is not
     * a MagnetScope.
     */
    private val viewModel: PlanSignUpStatusCheckViewModel by lazy {
        (scope as MagnetScope).getSingle(PlanSignUpStatusCheckViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Declared as a getter, so each read builds a new configuration and calls getString, which
     * needs an attached fragment.
     */
    override val chromeConfig get() = ChromeConfiguration(
        true,
        false,
        getString(R.string.enroll_transfered_title),
        true,
        OnboardingProgress.TARIFF_ENROLLMENT_SCREEN
    )

    private val compositeDisposable = CompositeDisposable()
    /**
     * Clear disposes the subscriptions but keeps the container usable, so a recreated view can add
     * new ones to the same instance.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Set only in onCreate and used in onViewCreated purely as a flag that a restore is needed.
     */
    private var restorableState: PlanSignUpStatusCheckViewState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restorableState = savedInstanceState?.getParcelable(KEY_PSUSC_VIEW_STATE)
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_CODE_SERVER_ERROR) {
            // dialog results are matched by their position in RedesignDialogResult
            when (result.ordinal) {
                0 -> subscribeTo(viewModel.onAction(PlanSignUpStatusCheckViewAction.GoToSupportWebsite))
                2 -> subscribeTo(viewModel.onAction(PlanSignUpStatusCheckViewAction.GoToChooseInsurerScreenAndLogOutUser))
                else -> throw IllegalArgumentException("Not implemented")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val action = PlanSignUpStatusCheckViewAction.SaveInstanceState(outState)
        // Subscribed directly on the calling main thread, so the state is written before the
        // Bundle is stored and the Bundle is not touched from a background thread.
        viewModel.onAction(action)
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The retry button sends the same UpdatePoliceStatus action that the Initialising state
        // sends, running it on the io scheduler.
        requireView().findViewById<MaterialButton>(R.id.psu_psusc_mb_update).setOnClickListener {
            subscribeTo(
                viewModel
                    .onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus)
            )
        }

        if (restorableState != null) {
            val action = PlanSignUpStatusCheckViewAction.RestoreInstanceState
            // The restore action is subscribed on the main scheduler and has no error handler of
            // its own.
            viewModel.onAction(action)
                .subscribeOn(schedulerProvider.main())
                .subscribe()
                .addTo(compositeDisposable)

            // Resetting the flag stops a later view recreation in this same instance from
            // restoring again without a new onCreate.
            restorableState = null
        }

        // Reading the subjects directly ties this fragment to PlanSignUpStatusCheckViewModelImpl;
        // any other implementation throws ClassCastException here.
        val impl = (viewModel as PlanSignUpStatusCheckViewModelImpl)

        // distinctUntilChanged drops repeats of an equal state, so an Initialising emitted twice
        // in a row starts only one status update, and observeOn keeps view changes on the main
        // thread.
        impl.stateSubject
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe (
                { state: PlanSignUpStatusCheckViewState ->
                    when (state) {
                        // Initialising starts the first status check without user input.
                        PlanSignUpStatusCheckViewState.Initialising -> subscribeTo(viewModel.onAction(PlanSignUpStatusCheckViewAction.UpdatePoliceStatus))
                        // The status could not be read: the retry button replaces the loading views.
                        is PlanSignUpStatusCheckViewState.CheckSignUpValid -> {
                            val updateButton = requireView().findViewById<MaterialButton>(R.id.psu_psusc_mb_update)
                            updateButton.visibility = View.VISIBLE
                            val groupLoadingViews = requireView().findViewById<Group>(R.id.psu_psusc_g_loading_group)
                            groupLoadingViews.visibility = View.GONE
                        }
                    }
                }
            ).addTo(compositeDisposable)

        // Effects are not de-duplicated, so each emission shows a new dialog.
        impl.effectSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(
                { effect ->
                    val tarifName = effect.tarifName
                    // The tariff name is inserted into the header string's format placeholder.
                    RedesignDialogFragment.Builder(
                        iconRes = R.drawable.ca_hand_error,
                        title = getString(R.string.enroll_error_could_not_enroll_header).format(tarifName),
                        message = getString(R.string.enroll_error_could_not_enroll_text),
                        primaryButtonTextRes = R.string.ok
                    ).build()
                        .show(childFragmentManager, PSU_ERROR_LOADING_DIALOG_TAG)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Runs the completable on io by default or on main when asked, delivers the result on main,
     * logs errors instead of crashing and ties the subscription to the view's disposable.
     */
    private fun subscribeTo(completable: Completable, onMainThread: Boolean = false) {
        completable
            .subscribeOn(if (onMainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    companion object {
        /**
         * Bundle key that onCreate reads the saved view state from as a parcelable.
         */
        private const val KEY_PSUSC_VIEW_STATE = "INSTANCE_STATE"

        /**
         * The only request code onDialogResult acts on.
         */
        private const val REQUEST_CODE_SERVER_ERROR = 1
        private const val PSU_ERROR_LOADING_DIALOG_TAG = "ErrorLoadingDialog"
    }
}
