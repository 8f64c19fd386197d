/*
 * Lets the user enter their app code while setting up biometric unlock, then drives the biometric
 * encryption flow for that code. Text changes, focus changes and confirm clicks become view
 * actions sent to the view model as Completables. The fragment renders the view model's state and
 * effect streams on the main thread. Effects start or complete the flow in the
 * ABPBiometricFragment, or show an error dialog whose OK button sends GoBack. Subscriptions live
 * in two disposables: the fragment's and the view model's. Both are cleared in onDestroyView and
 * filled again in onViewCreated.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.ConfirmAppCode
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.EnteringAppCode
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.GoBack
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.OnInputFocusChanged
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.RestoreInstanceState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewAction.SaveInstanceState
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.DisableAppCodeInput
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.EnableAppCodeInput
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.RequestCompleteBiometricEncryption
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.ShowBiometricAuthError
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.ShowBiometricEncryptionError
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupViewEffect.ShowBiometricPrompt
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.hideKeyboard
import de.torvonia.ma.abp.bankselection.throttledClicks
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.ui.ABPBiometricFragment
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Implements DialogResultListener so that the error dialog from showBiometricError reports its
 * button press back to onDialogResult.
 */
internal class EnterAppCodeBiometricSetupFragment :
    RedesignBaseFragment(R.layout.ac_fragment_enter_appcode_setup_biometric), RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved from the scope with an empty qualifier on first access, then reused for the
     * fragment's lifetime.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    private val viewModel: EnterAppCodeBiometricSetupViewModel by lazy {
        scope.getSingle(EnterAppCodeBiometricSetupViewModel::class.java, "")
    }
    /**
     * Created once per fragment instance. It is cleared rather than disposed in onDestroyView, so
     * it can hold the new subscriptions when the view is created again.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the state read in onCreate until onViewCreated replays it once, then set back to null.
     */
    private var restorableState: EnterAppCodeViewState? = null
    /**
     * Assigned only in onViewCreated, so handleEffect or showBiometricError running before that
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var biometricFragment: ABPBiometricFragment

    /**
     * A single lazy instance, so the exact object added to the field can later be removed. It
     * reports only emptiness: typing "1" into an empty field sends EnteringAppCode(false), and
     * deleting it again sends EnteringAppCode(true).
     */
    private val textChangedListener by lazy {
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                subscribeTo(
                    viewModel.onAction(EnteringAppCode(s.isNullOrEmpty())),
                    lifeCycleUiType = false
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }
    }


    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(showActionBar = true, showActionBarUpButton = true, actionBarTitle = getString(R.string.appcode_title))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation, so there is nothing to restore unless the bundle holds a state
        // under "INSTANCE_STATE".
        restorableState = savedInstanceState?.getParcelable<EnterAppCodeViewState>("INSTANCE_STATE")
    }

    override fun onDestroyView() {
        // The view model's disposable holds the wireUp subscription from onViewCreated, so
        // clearing it stops biometric results being handled after the view is gone. Clearing the
        // fragment's disposable ends the state, effect and click streams.
        val defaultViewModel = viewModel as DefaultEnterAppCodeBiometricSetupViewModel
        defaultViewModel.compositeDisposable.clear()
        compositeDisposable.clear()

        // Listeners are detached before super so the destroyed view no longer sends focus or text
        // actions to the view model.
        requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).run {
            setOnFocusChangeListener(null)
            removeTextChangedListener(textChangedListener)
        }

        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            // 99 is the request code set in showBiometricError. Only the primary (OK) result leads
            // to GoBack; any other result for this code is ignored.
            99 -> {
                if (result == RedesignDialogResult.PRIMARY) {
                    subscribeTo(
                        viewModel.onAction(GoBack),
                        lifeCycleUiType = false
                    )
                }
            }

            else -> Timber.w("Unexpected request code: %d", requestCode)
        }
    }

    /**
     * The subscription joins the fragment's disposable, so it is cleared with the view.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is subscribed directly on the calling thread instead of io because the action
        // receives the outState bundle.
        viewModel.onAction(SaveInstanceState(outState))
            .subscribeBy(onError = {
                Timber.e(it)
            }).addTo(compositeDisposable)
    }

    override fun onStop() {
        requireActivity().hideKeyboard()
        // Wipes a typed code when the screen stops. Because the watcher is still attached, setText
        // sends EnteringAppCode(true). The blank check skips this for an already empty field.
        if (requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).text?.isNotBlank() == true) {
            requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).setText("")
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // False keeps any text already in the field, such as text the system restored.
        configureAppCodeField(shouldClearInput = false)

        // Reads the code in map before observeOn, while still on the main thread, then runs
        // ConfirmAppCode on io. Each confirmation's error is logged and turned into completion, so
        // one failure does not end the click stream for later taps.
        view.findViewById<ProgressButton>(R.id.ac_eaf_b_confirm_cta)
            .throttledClicks(schedulerProvider)
            .map { getAppCode() }
            .observeOn(schedulerProvider.io())
            .flatMapCompletable { appCode ->
                viewModel.onAction(ConfirmAppCode(appCode))
                    .doOnError { Timber.wtf(it) }
                    .onErrorComplete()
            }.subscribeBy(onError = {
                Timber.wtf(it)
            }).addTo(compositeDisposable)

        // Replays the saved state once. Nulling restorableState stops a later view recreation from
        // replaying it again.
        if (restorableState != null) {
            viewModel
                .onAction(RestoreInstanceState(restorableState!!))
                .subscribe()
                .addTo(compositeDisposable)
            restorableState = null
        }
        (viewModel as DefaultEnterAppCodeBiometricSetupViewModel).effect.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { handleEffect(it) },
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
        (viewModel as DefaultEnterAppCodeBiometricSetupViewModel).state.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { handleStateChange(it) },
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)

        // wireUp's disposable goes into the view model's own disposable, which onDestroyView
        // clears.
        val biometricViewModel = viewModel as DefaultEnterAppCodeBiometricSetupViewModel
        // The view model handles each biometric result while the view lives.
        biometricViewModel.wireUp().addTo(biometricViewModel.compositeDisposable)

        // Looked up by tag, with the lambda creating a new ABPBiometricFragment only when needed.
        biometricFragment = getOrAddFragment(
            tag = "BIOMETRIC_FRAGMENT_TAG"
        ) { ABPBiometricFragment() }
    }

    /**
     * Maps each one-off effect onto the biometric fragment, an error dialog or the input's enabled
     * flag.
     */
    private fun handleEffect(effect: EnterAppCodeBiometricSetupViewEffect) {
        when (effect) {
            is ShowBiometricPrompt -> biometricFragment.startAppCodeEncryptionFlow()
            is RequestCompleteBiometricEncryption -> biometricFragment.completeAppCodeEncryptionFlow(
                getAppCode()
            )

            is ShowBiometricAuthError -> when (effect.errorType) {
                // Temporary unavailability and lockout share one message, formatted with the
                // fingerprint string. Permanent lockout has its own message, and any other error
                // type throws IllegalStateException.
                AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT, AuthResult.ErrorType.ERROR_LOCKOUT ->
                    showBiometricError(
                        title = getString(R.string.d_failure_title),
                        message = getString(
                            R.string.biometric_lockout_error_message,
                            getString(R.string.biometric_fingerprint)
                        ),
                        iconRes = R.drawable.ca_hand_error
                    )

                AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT -> showBiometricError(
                    title = getString(R.string.d_failure_title),
                    message = getString(R.string.appcode_biometric_error_lockout_message),
                    iconRes = R.drawable.ca_hand_error
                )

                else -> throw IllegalStateException("Unexpected error type: ${effect.errorType}")
            }

            is ShowBiometricEncryptionError -> showBiometricError(
                title = getString(R.string.d_failure_title),
                message = getString(
                    R.string.biometric_lockout_error_message,
                    getString(R.string.biometric_fingerprint)
                ),
                iconRes = R.drawable.ca_hand_error
            )

            // The two input effects toggle whether the field accepts typing, for example while a
            // biometric step is running.
            EnableAppCodeInput -> requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).isEnabled =
                true

            DisableAppCodeInput -> requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).isEnabled =
                false
        }
    }

    /**
     * Enables the confirm button from the state and tints the end icon with the state's colour.
     * The label is green when confirm is enabled and grey otherwise. An invalid entry shows a
     * plural error, so remainingTries = 2 selects the plural form for 2 and inserts 2.
     */
    private fun handleStateChange(state: EnterAppCodeViewState) {
        requireView().findViewById<ProgressButton>(R.id.ac_eaf_b_confirm_cta).isEnabled =
            state.isConfirmButtonEnabled
        ContextCompat.getColorStateList(requireContext(), state.enterAppCodeColorRes)
            .let { appCodeColor ->
                requireView().findViewById<TextInputLayout>(R.id.ac_eaf_til_container).let { inputLayout ->
                    inputLayout.setEndIconTintList(appCodeColor)
                    val labelColor = if (state.isConfirmButtonEnabled) {
                        inputLayout.context.getColorStateList(R.color.ca_aok_green)
                    } else {
                        inputLayout.context.getColorStateList(R.color.ca_grey_4)
                    }
                    inputLayout.setHintTextColor(labelColor)

                    // Set or remove error text based on the state
                    when (state) {
                        is EnterAppCodeViewState.InvalidAppCodeEntered -> {
                            inputLayout.isErrorEnabled = true
                            inputLayout.error =
                                inputLayout.resources.getQuantityString(
                                    R.plurals.ace_wrong_code,
                                    state.remainingTries,
                                    state.remainingTries
                                )
                        }

                        else -> {
                            // Disabling error mode removes any earlier wrong-code message once the
                            // state is no longer invalid.
                            inputLayout.isErrorEnabled =
                                false // For non-incorrect states, no error
                        }
                    }
                    // Only clear the input after an invalid attempt
                    if (state is EnterAppCodeViewState.InvalidAppCodeEntered) {
                        // Clearing goes through configureAppCodeField, which detaches the watcher
                        // first, so emptying the field here sends no EnteringAppCode action.
                        configureAppCodeField(shouldClearInput = true)
                    }
                }
            }
    }

    /**
     * Removes the watcher before adding it, so repeated calls from onViewCreated and from each
     * invalid state never attach it twice. setOnFocusChangeListener replaces the previous focus
     * listener.
     */
    private fun configureAppCodeField(shouldClearInput: Boolean) {
        requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode).run {
            removeTextChangedListener(textChangedListener)
            if (shouldClearInput) {
                setText("")
            }
            addTextChangedListener(textChangedListener)
            setOnFocusChangeListener { _, hasFocus ->
                subscribeTo(
                    viewModel.onAction(OnInputFocusChanged(hasFocus)),
                    lifeCycleUiType = false
                )
            }
        }
    }

    /**
     * Cancels the running biometric flow before showing the dialog. Request code 99 routes the OK
     * press to onDialogResult.
     */
    private fun showBiometricError(title: String, message: String, @DrawableRes iconRes: Int) {
        biometricFragment.cancelCurrentFlow()
        RedesignDialogFragment.Builder().apply {
            this.title = title
            this.message(message)
            this.iconRes = iconRes
            primaryButtonTextRes = R.string.ok
            requestCode = 99
        }.build().show(childFragmentManager, "BIOMETRIC_ERROR_DIALOG_TAG")
    }

    /**
     * Returns a CharArray, or an empty one when the field has no text.
     */
    private fun getAppCode(): CharArray =
        requireView()
            .findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode)
            .text
            ?.toString()
            ?.toCharArray() ?: charArrayOf()

    /**
     * lifeCycleUiType picks the subscribe scheduler: true means main, false means io, and every
     * call here passes false. Results are observed on main, errors are only logged, and the
     * subscription is cleared with the view.
     */
    private fun subscribeTo(completable: Completable, lifeCycleUiType: Boolean = false) {
        completable.subscribeOn(if (lifeCycleUiType) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = {
                Timber.e(it)
            }).addTo(compositeDisposable)
    }
}
