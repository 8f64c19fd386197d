/*
 * Shows a dropdown of insurer names and sends every user interaction to ChooseInsurerViewModel as
 * a ChooseInsurerViewAction Completable. It also renders the state and one-off effects that the
 * view model streams back. onCreate keeps any saved view-model state. onViewCreated replays that
 * state once, subscribes to the state and effect streams, and wires the click listeners. Each of
 * these subscriptions goes into one CompositeDisposable, which onDestroyView clears, so none of
 * them outlives the view. On save, the view model is handed the outgoing Bundle to write its own
 * state into.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import de.torvonia.ma.abp.bankselection.disableViews
import de.torvonia.ma.abp.bankselection.enableViews
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.toast.Toaster
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import de.torvonia.ma.abp.core.android.ui.R as CoreR

class ChooseInsurerFragment : RedesignBaseFragment(R.layout.ci_choose_insurer_fragment), RedesignDialogFragment.DialogResultListener {
    private val viewModel: ChooseInsurerViewModel by lazy {
        scope.getSingle(ChooseInsurerViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Cleared rather than disposed in onDestroyView: a cleared CompositeDisposable still accepts
     * new disposables, so the same instance works again when the view is recreated.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Exists only between onViewCreated and onDestroyView; renderState skips refilling the list
     * while it is null.
     */
    private var insurerAdapter: ArrayAdapter<String>? = null

    /**
     * Holds the restored state from onCreate until a view exists. It is consumed once in
     * onViewCreated and then nulled, so a later view recreation does not replay it.
     */
    private var restorableState: ChooseInsurerViewState? = null
    /**
     * Counts logo taps and is reset after each trigger, so the seventh tap fires the hidden action
     * and the fourteenth fires it again. It is not saved with the instance state.
     */
    private var tapsOnLogo = 0

    /**
     * Recomputed on every access. requireArguments throws if the fragment was created without
     * arguments.
     */
    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        showActionBarUpButton = false,
        actionBarTitle = getString(R.string.aokselection_navigation_title),
        showProgressBar = requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG"),
        onboardingProgress = OnboardingProgress.CHOOSE_INSURER_SCREEN
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on a first creation, in which case nothing is replayed to the view model.
        restorableState = savedInstanceState?.getParcelable("VIEW_MODEL_INSTANCE_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind viewmodel
        restorableState?.let { state ->
            compositeDisposable.add(viewModel.onAction(ChooseInsurerViewAction.RestoreInstanceState(state)).subscribe())
            restorableState = null
        }

        // Subscribes on io and delivers on main because renderState touches views. An error is
        // only logged, and since it ends the stream, no further states are rendered after it.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) }, onNext = this::renderState)
            .also { compositeDisposable.add(it) }

        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) }, onNext = this::executeEffect)
            .also { compositeDisposable.add(it) }

        // bind ui
        insurerAdapter = ArrayAdapter(requireContext(), R.layout.ci_insurer_spinner_item, ArrayList<String>())
        // Item clicks pass the adapter position, and the action is subscribed on the io scheduler
        // through the default subscribeTo argument.
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.ci_cif_actv_insurer_list)
            .let { spinner ->
                spinner.setAdapter(insurerAdapter)
                spinner.setOnItemClickListener { _, _, position, _ ->
                    viewModel.onAction(ChooseInsurerViewAction.OnChooseInsurerClicked(position)).subscribeTo()
                }
            }
        requireView().findViewById<ImageView>(R.id.ci_aok_logo).setOnClickListener {
            tapsOnLogo++
            if (tapsOnLogo >= 7) {
                viewModel.onAction(ChooseInsurerViewAction.OnShowAllInsurers).subscribeTo(true)
                scope.getSingle(Toaster::class.java, "").show(R.string.test_insurers_warning)
                tapsOnLogo = 0
            }
        }
        requireView().findViewById<MaterialButton>(R.id.ci_cif_b_insurer_not_found).setOnClickListener {
            viewModel.onAction(ChooseInsurerViewAction.OnInsurerNotExistingClicked).subscribeTo(true)
        }
        requireView().findViewById<ProgressButton>(R.id.ci_cif_b_next).setOnClickListener {
            // The onboarding flag is read from the arguments at click time and forwarded with the
            // action.
            viewModel.onAction(ChooseInsurerViewAction.OnNextButtonClicked(requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG"))).subscribeTo(true)
        }
    }

    override fun onDestroyView() {
        // Dropping the adapter and clearing all subscriptions here ties both to the view
        // lifecycle; it happens before super so no callback reaches a destroyed view.
        insurerAdapter = null
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Subscribed without schedulers and not added to the container. The action therefore
        // starts on the calling thread, and only what it writes into outState before this call
        // returns is saved.
        viewModel.onAction(ChooseInsurerViewAction.OnSaveInstanceState(outState)).subscribeBy(onError = { Timber.e(it) })
    }

    private fun renderState(state: ChooseInsurerViewState) {
        // Replaces the entries wholesale. For example, a shown list of A and B becomes exactly
        // state.insurersNames.
        insurerAdapter?.let { adapter ->
            adapter.clear()
            adapter.addAll(state.insurersNames)
            // A null constraint resets any filtering left by typed text, so the dropdown offers
            // the full list again.
            adapter.filter.filter(null)
            adapter.notifyDataSetChanged()
        }

        state.selectedInsurer.let {
            // A null or empty selection keeps the next button disabled. A selection is written
            // with filtering off (false), so setting the text does not narrow the dropdown.
            if (it.isNullOrEmpty()) {
                requireView().findViewById<MaterialAutoCompleteTextView>(R.id.ci_cif_actv_insurer_list).clearListSelection()
                requireView().findViewById<ProgressButton>(R.id.ci_cif_b_next).isEnabled = false
            } else {
                requireView().findViewById<MaterialAutoCompleteTextView>(R.id.ci_cif_actv_insurer_list).setText(it, false)
                requireView().findViewById<ProgressButton>(R.id.ci_cif_b_next).isEnabled = true
            }
        }
    }

    private fun executeEffect(effect: ChooseInsurerViewEffect) {
        when (effect) {
            is ChooseInsurerViewEffect.ShowInsurerNotFoundDialog -> {
                RedesignDialogFragment.Builder()
                    .preparePopup(
                        titleRes = R.string.aokselection_notavailable_dialog_title,
                        messageRes = R.string.aokselection_notavailable_dialog_message,
                        primaryButtonTextRes = R.string.ok
                    )
                    .show(childFragmentManager, "CHOOSE_INSURER_POPUP_TAG")
            }
            is ChooseInsurerViewEffect.ShowBusyIndicator -> {
                // While busy, the next button shows progress and the list and not-found button are
                // disabled; HideBusyIndicator reverses both.
                requireView().findViewById<ProgressButton>(R.id.ci_cif_b_next).setBusy(true)
                disableViews(getLockableViews())
            }
            is ChooseInsurerViewEffect.HideBusyIndicator -> {
                requireView().findViewById<ProgressButton>(R.id.ci_cif_b_next).setBusy(false)
                enableViews(getLockableViews())
            }
            is ChooseInsurerViewEffect.ShowOfflineError -> {
                RedesignDialogFragment.Builder()
                    .apply {
                        // With request code -1 this dialog's result falls outside the single code
                        // that onDialogResult acts on.
                        requestCode = -1
                        iconRes = CoreR.drawable.ca_hand_error
                        titleRes = CoreR.string.d_failure_title
                        messageRes = CoreR.string.error_no_internet_connection_later_text
                        primaryButtonTextRes = CoreR.string.ok
                    }
                    .build()
                    .show(childFragmentManager, "ERROR_DIALOG_FRAGMENT_TAG")
            }
            is ChooseInsurerViewEffect.ShowBundleUpdateError -> {
                RedesignDialogFragment.Builder()
                    .preparePopup(
                        titleRes = R.string.d_failure_title,
                        // 1023 is the error code shown for a failed bundle update
                        message = getString(R.string.error_failure_dialog_message, 1023.toString()),
                        iconRes = R.drawable.ca_hand_error
                    )
                    .show(childFragmentManager, "ERROR_DIALOG_FRAGMENT_TAG")
            }
            is ChooseInsurerViewEffect.ShowMaintenanceDialog -> {
                // The dialog instance comes ready-built inside the effect and is only shown here.
                effect.dialog.show(childFragmentManager, "MaintenanceDialogTag")
            }
        }
    }

    /**
     * Only request code 1000 closes the app; results from every other dialog are ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        if(requestCode == 1000){
            closeApp()
        }
    }

    /**
     * Passing true subscribes on the main scheduler, which the button listeners use; the default
     * subscribes on io. Completion is observed on main, errors are only logged, and the disposable
     * joins the view-scoped container.
     */
    private fun Completable.subscribeTo(mainThread: Boolean = false) {
        this
            .subscribeOn(if (mainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) })
            .let { compositeDisposable.add(it) }
    }

    /**
     * Views are looked up again on every call. The next button is not listed because its busy
     * state is handled through setBusy.
     */
    private fun getLockableViews(): List<View> = listOf<View>(
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.ci_cif_actv_insurer_list),
        requireView().findViewById<MaterialButton>(R.id.ci_cif_b_insurer_not_found)
    )
}
