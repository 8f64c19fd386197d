/*
 * Hosts a plan sign-up screen as a thin view over PlanSignUpViewModel. Clicks, dialog results,
 * date-picker picks and save requests are sent as actions to viewModel.onAction, and each returned
 * Completable runs through subscribeTo, which logs errors with Timber. The view model answers on
 * two streams: state, drawn by handleStateChanges, and one-off effects, dispatched by
 * handleEffect, both observed on the main scheduler. onCreate keeps any saved state, onViewCreated
 * subscribes to both streams before sending the init-or-restore action, and onDestroyView clears
 * the fragment's and the view model's subscriptions.
 */
package de.torvonia.ma.abp.plansignup.ui

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.R as CoreR
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.datepicker.DatePickerUtils
import de.torvonia.ma.abp.core.android.ui.datepicker.MinDateValidator
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.KeyboardUtils
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.core.android.ui.webview.formatDate

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.time.Instant

import magnet.internal.MagnetScope

import timber.log.Timber

import unnamed.PlanSignUpClickListener

/**
 * Lets the user sign up to a plan and pick its start date.
 */
class PlanSignUpFragment : RedesignBaseFragment(R.layout.psu_fragment_plan_sign_up),
    RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved lazily from the Magnet scope on first access; several call sites cast it to
     * PlanSignUpViewModelImpl to reach its subjects, disposables and wire-up methods.
     */
    val viewModel: PlanSignUpViewModel by lazy {
        (scope as MagnetScope).getSingle(PlanSignUpViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Holds every subscription this fragment makes, including the state and effect streams;
     * cleared in onDestroyView.
     */
    private val compositeDisposable = CompositeDisposable()
    private val datePickerUtils: DatePickerUtils by lazy {
        (scope as MagnetScope).getSingle(DatePickerUtils::class.java, "")
    }
    /**
     * Saved state read in onCreate and handed once to InitOrRestoreInstanceState in onViewCreated;
     * null on a fresh start, and the init action receives that null as is.
     */
    private var restorableState: PlanSignUpViewState? = null

    /**
     * A new configuration is built on each read, asking for the action bar and progress bar and
     * marking the tariff enrollment onboarding step.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showProgressBar = true,
            onboardingProgress = OnboardingProgress.TARIFF_ENROLLMENT_SCREEN
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there is no saved bundle or it has no entry under "INSTANCE_STATE".
        restorableState = savedInstanceState?.getParcelable<PlanSignUpViewState>("INSTANCE_STATE")
    }

    override fun onDestroyView() {
        (viewModel as PlanSignUpViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // The request code tells the view model which dialog answered, such as the OFFLINE popup;
        // the work subscribes on the io scheduler.
        subscribeTo(
            viewModel.onAction(PlanSignUpViewAction.OnDialogResult(requestCode, result)),
            false
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribes directly on the calling main thread, so the outState bundle is written
        // before this method returns.
        viewModel.onAction(PlanSignUpViewAction.SaveInstanceState(outState))
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Only a child fragment already attached under this tag is touched; its arguments are
        // replaced by a fresh bundle that carries just the onboarding-flow flag.
        childFragmentManager.findFragmentByTag("TaxIdViewFragment")?.let {
            it.arguments = Bundle().apply {
                putBoolean("SHOW_IN_ONBOARDING_FLOW_ARG", true)
            }
        }

        // Both the layout and its inner edit text open the picker, so a tap anywhere on the field
        // sends ShowDatePickerDialog.
        listOf(
            requireView().findViewById<TextInputLayout>(R.id.psu_psu_til_dp_start_date),
            requireView().findViewById<TextInputEditText>(R.id.psu_psu_tiet_start_date)
        ).forEach {
            it.setOnClickListener {
                subscribeTo(viewModel.onAction(PlanSignUpViewAction.ShowDatePickerDialog))
            }

        }

        // Any focus change on the date field, gained or lost, hides the keyboard; the date comes
        // from the picker, not from typed input.
        requireView().findViewById<TextInputLayout>(R.id.psu_psu_til_dp_start_date)
            .setOnFocusChangeListener { _, _ ->
                scope.getSingle(KeyboardUtils::class.java, "").hideKeyboard(this)
            }
        requireView().findViewById<ConstraintLayout>(R.id.psu_containter_tos)
            .setOnClickListener(PlanSignUpClickListener(2, this))



        requireView().findViewById<ProgressButton>(R.id.psu_psu_b_start)
            .setOnClickListener(PlanSignUpClickListener(3, this))


        (viewModel as PlanSignUpViewModelImpl).stateSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(this::handleStateChanges)
            .addTo(compositeDisposable)
        (viewModel as PlanSignUpViewModelImpl).effectSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(this::handleEffect)
            .addTo(compositeDisposable)

        // once the state is initialized or restored, wire up the provision subjects
        subscribeTo(
            viewModel.onAction(PlanSignUpViewAction.InitOrRestoreInstanceState(restorableState))
                .doOnComplete {
                    (viewModel as PlanSignUpViewModelImpl).run {

                        // Wired only after init or restore has completed; errors go to the view
                        // model's own loggers.
                        wireUpBankSelectionProvisionSubject()
                        wireUpTaxIdProvisionSubject()
                    }
                },
            true
        )

        // Cleared after use so that a later view recreation in the same fragment instance does not
        // restore from the old bundle again; init then receives null.
        restorableState = null
    }

    private fun handleEffect(effect: PlanSignUpViewEffect) {
        when (effect) {
            is PlanSignUpViewEffect.ShowDatePickerDialog -> {
                // lowerBoundMillis becomes the picker's minimum through MinDateValidator and
                // selectionMillis its initial day; both are epoch milliseconds, so 0 would log as
                // 1970-01-01T00:00:00Z.
                val minDate = effect.dateSelectionState.lowerBoundMillis
                val currentSelectionDate = effect.dateSelectionState.selectionMillis
                Timber.tag("PlanSignUpTag").v("Open picker with date: ${Instant.ofEpochMilli(currentSelectionDate)}")

                // create date picker with the current selection
                val picker = datePickerUtils.createDatePicker(
                    currentSelectionDate,
                    MinDateValidator(minDate)
                )

                // add button click listener, save selected date
                picker.addOnPositiveButtonClickListener {
                    // A null selection on the positive button throws with this message rather than
                    // sending a missing date.
                    val dateSelection = requireNotNull(picker.selection) { "Date picker selection was null" }
                    Timber.tag("PlanSignUpTag")
                        .v("Close picker with date: ${Instant.ofEpochMilli(dateSelection)}")
                    // The picked epoch millis go back as DateChanged; any new state then reaches
                    // the start-date text through handleStateChanges.
                    subscribeTo(
                        viewModel.onAction(
                            PlanSignUpViewAction.DateChanged(dateSelection)
                        ),
                        false
                    )
                }
                // The picker is shown as a child fragment under a fixed tag.
                picker.show(childFragmentManager, "MATERIAL_DATE_PICKER")
            }

            is PlanSignUpViewEffect.ShowPopup -> when (val popupType = effect.popupType) {
                is PlanSignUpViewEffect.PopupType.Offline -> {
                    // Offline is the only popup type handled; any other type throws
                    // IllegalStateException through error. The OFFLINE request code set here is
                    // what onDialogResult later receives.
                    RedesignDialogFragment.Builder()
                        .apply {
                            requestCode = PlanSignUpViewModel.Companion.RequestCode.OFFLINE.code
                            iconRes = CoreR.drawable.ca_hand_error
                            titleRes = CoreR.string.d_failure_title
                            messageRes = CoreR.string.error_no_internet_connection_later_text
                            primaryButtonTextRes = CoreR.string.ok
                        }
                        .build()
                        .show(childFragmentManager, "PLAN_SIGN_UP_DIALOG_TAG")
                }
                else -> error("Popup type $popupType not supported!")
            }

            // The busy effects carry no data and only toggle the start button's progress state.
            PlanSignUpViewEffect.ShowBusyIndicator ->
                requireView().findViewById<ProgressButton>(R.id.psu_psu_b_start).setBusy(true)


            PlanSignUpViewEffect.HideBusyIndicator ->
                requireView().findViewById<ProgressButton>(R.id.psu_psu_b_start).setBusy(false)

        }
    }

    private fun handleStateChanges(state: PlanSignUpViewState) {

        with(state) {

            // String.format puts tarifName into each resource's format string, for both the action
            // bar title and the header.
            actionBar.title = String.format(getString(R.string.enroll_title), state.tarifName)

            requireView().findViewById<MaterialTextView>(R.id.psu_psu_header).text =
                String.format(getString(R.string.enroll_text), state.tarifName)

            // Enablement comes wholly from state, so the button follows each new state the view
            // model emits.
            requireView().findViewById<ProgressButton>(R.id.psu_psu_b_start).isEnabled =
                isStartButtonEnable

            // The safe call skips the update if the edit text is absent; the selected epoch millis
            // are shown through formatDate on each state change.
            requireView().findViewById<TextInputEditText>(R.id.psu_psu_tiet_start_date)?.let {
                it.setText(Instant.ofEpochMilli(dateSelectionState.selectionMillis).formatDate())
            }
        }
    }

    /**
     * Every action Completable passes through here. Upstream work subscribes on io unless
     * subscribeOnMainThread is true, which only init-or-restore uses. Completion and errors are
     * observed on main, errors are only logged, and the disposable is kept so that onDestroyView
     * can end it.
     */
    fun subscribeTo(completable: Completable, subscribeOnMainThread: Boolean = false) {
        completable
            .subscribeOn(if (subscribeOnMainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }
}
