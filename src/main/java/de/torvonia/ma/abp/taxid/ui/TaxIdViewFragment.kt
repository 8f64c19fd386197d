/*
 * Shows a tax id input field and keeps it in step with a view model: user actions (typing,
 * loading, more info, dialog confirmations) go to the view model as Completables subscribed on the
 * io scheduler. The view model's states and one-off effects are observed on the main thread and
 * drive the views. A text watcher re-inserts spaces at validator-defined positions as the user
 * types, then forwards the text. On save, the view model writes its state into the Bundle.
 * onCreate reads it back, and onViewCreated replays it once before observing states. All
 * subscriptions share one CompositeDisposable, which is cleared together with detaching the
 * watcher in onDestroyView.
 */
package de.torvonia.ma.abp.taxid.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.bankselection.readAsDigits
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.Initialising
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.Loaded
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.Loading
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.LoadingFailed
import de.torvonia.ma.abp.taxid.ui.TaxIdViewState.TaxIdSet
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import magnet.getSingle
import timber.log.Timber

/**
 * Receives the result of the tax-id change confirmation dialog through onDialogResult.
 */
class TaxIdViewFragment :
    BaseMagnetFragment(R.layout.ti_fragment_tax_id_view),
    RedesignDialogFragment.DialogResultListener {
    /**
     * Resolved lazily from the fragment's scope on first access, so these are not looked up before
     * they are used.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle()
    }

    private val viewModel: TaxIdViewModel by lazy {
        scope.getSingle()
    }

    private val taxIdValidator: TaxIdValidator by lazy {
        scope.getSingle()
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the same instance can take new
     * subscriptions when the view is created again.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Looked up by a named key; onResume reads its current value with checkNotNull, so it must
     * already hold a value when the fragment resumes.
     */
    private val reloadTaxIdIndicator: BehaviorSubject<Boolean> by lazy {
        scope.getSingle(RELOAD_TAX_ID_INDICATOR)
    }

    /**
     * Holds the saved state from onCreate until onViewCreated hands it to the view model, then is
     * nulled so it is replayed only once.
     */
    private var restorableState: TaxIdViewState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on a first creation, in which case nothing is restored.
        restorableState = savedInstanceState?.getParcelable(INSTANCE_STATE)
    }

    override fun onDestroyView() {
        // The same lazily built watcher is reused for every new view, so it is detached from the
        // old EditText here.
        taxIdInputLayout.editText?.removeTextChangedListener(taxIdChangedListener)
        // Ends the state and effect streams, so nothing is rendered into a destroyed view, where
        // requireView would throw.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // Only the change-confirmation dialog is handled; results carrying any other request code
        // are ignored.
        if (requestCode == ALERT_DIALOG_TAX_ID_REQUEST_CODE) {
            when (result) {
                // Confirming the change sends the current field text again with the second
                // argument set to true, unlike the watcher, which uses the default.
                RedesignDialogResult.PRIMARY -> subscribeTo(viewModel.onAction(TaxIdViewAction.TaxIdChange(checkNotNull(taxIdInputLayout.editText).text.toString(), true)))
                RedesignDialogResult.CANCEL -> {
                    /*
                    No action required.
                     */
                }
                else -> throw IllegalArgumentException("Not implemented")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads with the flag true when the indicator is true; checkNotNull throws if the
        // subject has no value yet.
        if (checkNotNull(reloadTaxIdIndicator.value)) {
            subscribeTo(viewModel.onAction(TaxIdViewAction.LoadTaxId(true)))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribed without subscribeOn, so the save action runs on the calling thread and writes
        // into the Bundle before the framework stores it.
        viewModel.onAction(TaxIdViewAction.SaveInstanceState(outState))
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // we don't want the system to hide the tax id
        taxIdInputLayout.editText?.transformationMethod = null
        // Kept hidden until a TaxIdSet state makes the end icon visible.
        taxIdInputLayout.isEndIconVisible = false
        taxIdInputLayout.editText?.addTextChangedListener(taxIdChangedListener)

        // The onboarding flag is passed so the view model can tell the two flows apart.
        view.findViewById<View>(R.id.ti_mb_tax_id_more_info).setOnClickListener {
            subscribeTo(viewModel.onAction(TaxIdViewAction.ShowTaxIdMoreInfo(isInOnboardingFlow)))
        }

        // Subscribed without subscribeOn, so the restore runs on the main thread before the state
        // stream below is subscribed.
        restorableState?.let {
            viewModel.onAction(TaxIdViewAction.RestoreInstanceState(it))
                .subscribe()
                .addTo(compositeDisposable)

            restorableState = null
        }

        observeViewModelStates()
        observeViewModelEffects()
    }

    private fun observeViewModelStates() {
        // Subscribed on io but delivered on main, because handleStateChange touches views; an
        // error is only logged and ends the stream.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { state -> handleStateChange(state) },
                onError = { Timber.e(it) }
            ).addTo(compositeDisposable)
    }

    private fun observeViewModelEffects() {
        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { effect -> handleEffect(effect) },
                onError = { Timber.e(it) }
            ).addTo(compositeDisposable)
    }

    /**
     * Looked up on every access, so it throws once the view is gone; callers must run while the
     * view exists.
     */
    private val taxIdInputLayout: TextInputLayout
        get() = requireView().findViewById(R.id.ti_til_tax_id)

    /**
     * Inserts spaces into the tax id while it is typed
     */
    private val taxIdChangedListener: TextWatcher by lazy {
        // Created once and kept for the fragment's lifetime, which is why onDestroyView detaches
        // it explicitly.
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The EditText is read again later instead of s, because setText below replaces
                // its content.
                val stringTaxId = checkNotNull(taxIdInputLayout.editText)
                val taxIdString = s.toString()
                // Empty or null input skips formatting but is still forwarded to the view model
                // below.
                if (s.isNotEmptyOrNull) {
                    // True when every space index is either past the end of the text or already
                    // holds a space; positions beyond the current length are not required yet.
                    val taxIdPlacedByFragment =
                        TaxIdValidator.TAX_ID_SPACE_CHAR_INDEXES.all { taxIdString.length <= it || taxIdString[it] == ' ' }
                    if (!taxIdPlacedByFragment) {
                        // spaces are missing at the expected positions,
                        // so remove all spaces and insert them again
                        val removed = taxIdString.replace(" ", "")
                        val formattedTaxId = StringBuilder(removed)
                        // The length picks how many space positions apply: 8 or more uses all of
                        // them, 5–7 the first two, 2–4 the first one, 0–1 none; for example, 6
                        // remaining characters get the first two indexes.
                        val formattedString = when {
                            formattedTaxId.length >= 8 -> {
                                taxIdValidator.insertSpaces(
                                    formattedTaxId,
                                    TaxIdValidator.TAX_ID_SPACE_CHAR_INDEXES
                                )
                            }

                            formattedTaxId.length >= 5 -> {
                                taxIdValidator.insertSpaces(
                                    formattedTaxId,
                                    TaxIdValidator.TAX_ID_SPACE_CHAR_INDEXES.subList(
                                        0,
                                        2
                                    )
                                )
                            }

                            formattedTaxId.length >= 2 -> {
                                taxIdValidator.insertSpaces(
                                    formattedTaxId,
                                    TaxIdValidator.TAX_ID_SPACE_CHAR_INDEXES.subList(
                                        0,
                                        1
                                    )
                                )
                            }

                            else -> formattedTaxId.toString()
                        }
                        // setText calls this watcher again; the nested call sees the spaces check
                        // above and forwards the text itself.
                        stringTaxId.setText(
                            formattedString.readAsDigits()
                        )
                        // The caret is moved to the end after reformatting, even if the user was
                        // editing in the middle.
                        stringTaxId.setSelection(stringTaxId.length())
                    }
                }
                // Sends the EditText's current text, which is the formatted version whenever
                // reformatting happened.
                subscribeTo(
                    viewModel.onAction(
                        TaxIdViewAction.TaxIdChange(
                            taxId = stringTaxId.text.toString()
                        )
                    )
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    /**
     * Handle any [TaxIdViewState] here
     */
    private fun handleStateChange(state: TaxIdViewState) {
        // Initialising starts a load; Loading and LoadingFailed only switch between the input and
        // the loader.
        when (state) {
            is Initialising -> subscribeTo(viewModel.onAction(TaxIdViewAction.LoadTaxId(true)))

            is Loading -> toggleComponentVisibility(state)

            is LoadingFailed -> toggleComponentVisibility(state)

            is Loaded.TaxIdNotAvailable -> {
                toggleComponentVisibility(state)
                // The hint depends on the onboarding flag; outside onboarding both Loaded states
                // use the same text.
                taxIdInputLayout.hint = if (isInOnboardingFlow) {
                    getString(R.string.enroll_optional_tax_id_textfield_placeholder)
                } else {
                    getString(R.string.tax_change_taxid_text)
                }
                // setText here fires the watcher, which formats the text and forwards it as a
                // TaxIdChange.
                taxIdInputLayout.editText?.setText(state.taxIdLoadedFromServer)
            }

            is Loaded.TaxIdAvailable -> {
                toggleComponentVisibility(state)
                taxIdInputLayout.hint = if (isInOnboardingFlow) {
                    getString(R.string.enroll_tax_id_textfield_placeholder)
                } else {
                    getString(R.string.tax_change_taxid_text)
                }
                // Unlike the not-available case, the server value is passed through readAsDigits
                // first.
                taxIdInputLayout.editText?.setText(state.taxIdLoadedFromServer.readAsDigits())
            }

            // States of the tax id field once the tax id is set
            is TaxIdSet.EmptyTaxId -> {
                setTaxIdField(state)
            }

            is TaxIdSet.EnteringTaxId -> {
                setTaxIdField(state)
                // The field setup runs first, then the minimum-length message is set as the error
                // text.
                taxIdInputLayout.error = getString(R.string.enroll_tax_id_minimum_length_text)
            }

            is TaxIdSet.EnteredTaxId -> {
                setTaxIdField(state)
                // An editable field gets focus with the caret at the end; the keyboard request is
                // posted so it runs after focus has been applied.
                if (state.isEditTextEnabled) {
                    requireNotNull(taxIdInputLayout.editText).apply {
                        requestFocus()
                        setSelection(length())
                        post {
                            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(taxIdInputLayout.editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                } else {
                    // When the field is locked, focus is cleared, and the error and keyboard are
                    // handled in a posted block after that.
                    taxIdInputLayout.clearFocus()
                    taxIdInputLayout.post {
                        taxIdInputLayout.error = null
                        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                            ?.hideSoftInputFromWindow(taxIdInputLayout.windowToken, 0)
                    }
                }
            }
        }
    }

    /**
     * Sets the tax id and icon onClick on the tax id field
     */
    private fun setTaxIdField(state: TaxIdSet) {
        // The end icon click goes through the view model, which answers with a dialog effect.
        if (state.isEndIconEnable) {
            taxIdInputLayout?.setEndIconOnClickListener {
                subscribeTo(viewModel.onAction(TaxIdViewAction.ShowDialogAlertTaxIdChange))
            }
        } else {
            taxIdInputLayout.setEndIconOnClickListener(null)
        }
        taxIdInputLayout.isEndIconVisible = state.isEndIconVisible
        // Error display follows the state, so the error text set for EnteringTaxId shows only when
        // the state enables errors.
        taxIdInputLayout.isErrorEnabled = state.isErrorEnabled

        taxIdInputLayout.editText?.isEnabled = state.isEditTextEnabled
        // Text is only filled into an empty field, so repeated states do not overwrite what the
        // user typed.
        if (taxIdInputLayout.editText?.text.isNullOrEmpty()) {
            taxIdInputLayout?.editText?.setText(state.taxId.readAsDigits())
        }
    }

    /**
     * React on effects emitted by the view model
     */
    private fun handleEffect(effect: TaxIdViewEffect) {
        when (effect) {
            is TaxIdViewEffect.ShowDialogAlertTaxIdChange -> {
                // The request code set below routes this dialog's button result back to
                // onDialogResult.
                val title = if (isInOnboardingFlow) R.string.enroll_tax_id_edit_dialog_header else R.string.tax_change_id_title
                RedesignDialogFragment.Builder().apply {
                    titleRes = title
                    messageRes = R.string.enroll_tax_id_edit_dialog_text
                    primaryButtonTextRes = R.string.change
                    cancelButtonText = R.string.cancel
                    requestCode = ALERT_DIALOG_TAX_ID_REQUEST_CODE
                }.build().show(childFragmentManager, ALERT_DIALOG_TAX_ID_TAG)
            }

            // This dialog offers only an OK button, and no request code is set for it here.
            TaxIdViewEffect.ShowTaxIdLoadingError -> {
                RedesignDialogFragment.Builder().apply {
                    iconRes = R.drawable.ca_hand_error
                    titleRes = R.string.d_failure_title
                    messageRes = R.string.ti_loading_error_text
                    primaryButtonTextRes = R.string.ok
                }.build().show(childFragmentManager, ALERT_DIALOG_TAX_ID_ERROR_TAG)
            }

            else -> {
                // no action required
            }
        }
    }

    /**
     * Uses io unless useMainScheduler is true; errors are only logged, and the disposable is
     * cleared along with the view.
     */
    private fun subscribeTo(
        completable: Completable,
        useMainScheduler: Boolean = false
    ) {
        val schedulerToUse = if (useMainScheduler) {
            schedulerProvider.main()
        } else {
            schedulerProvider.io()
        }

        completable.subscribeOn(schedulerToUse)
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Shows either the inputs or the loader, depending on whether the tax id field is visible
     */
    private fun toggleComponentVisibility(state: TaxIdViewState) {
        // The two groups are switched as opposites, so exactly one of input and loader is visible.
        requireView().findViewById<Group>(R.id.ti_g_tax_id_group).isVisible = state.isTaxIdFieldVisible
        requireView().findViewById<Group>(R.id.ti_g_loading_group).isVisible = !state.isTaxIdFieldVisible
    }

    /**
     * requireArguments throws if the fragment has no arguments; getBoolean returns false when the
     * key is missing.
     */
    private val isInOnboardingFlow: Boolean
        get() = requireArguments().getBoolean(SHOW_IN_ONBOARDING_FLOW_ARG)

    companion object {
        private const val SHOW_IN_ONBOARDING_FLOW_ARG = "SHOW_IN_ONBOARDING_FLOW_ARG"

        private const val INSTANCE_STATE = "INSTANCE_STATE"

        private const val RELOAD_TAX_ID_INDICATOR = "RELOAD_TAX_ID_INDICATOR"

        // id constants for alert dialog and indicate the dialog with specific tag on user interaction
        private const val ALERT_DIALOG_TAX_ID_REQUEST_CODE = 1

        private const val ALERT_DIALOG_TAX_ID_TAG = "TaxIdChangeAlert"
        // Unlike the other constants, this tag is public.
        const val ALERT_DIALOG_TAX_ID_ERROR_TAG = "ErrorLoadingDialog"
    }
}
