/*
 * Runs the screen where the user enters an app code twice and can turn on biometrics. Text
 * watchers, the switch and the buttons send actions to the view model. The view model answers on
 * two streams: a state stream that sets the visibility, checked and enabled flags of the controls,
 * and an effect stream that shows dialogs, field errors, the busy spinner and steps of the child
 * ABPBiometricFragment flow. Biometric results come back through a shared PublishSubject and go to
 * the view model as actions. Listeners are added in onResume and removed in onPause, and the two
 * disposable containers split subscriptions that last for the whole view from the save-click chain
 * that is rebuilt on each resume.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.ui.SecurityAppCodeIndicator
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewAction.*
import de.torvonia.ma.abp.app.code.ui.codedefine.AppCodeDefinitionViewEffect.*
import de.torvonia.ma.abp.bankselection.changeEndIconAndHintColor
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.throttledClicks
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.ui.ABPBiometricFragment
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * Implements DialogResultListener so that the Yes/No answer from the minimal-criteria dialog,
 * shown with childFragmentManager, comes back through onDialogResult.
 */
internal class AppCodeDefinitionFragment :
    RedesignBaseFragment(R.layout.ac_fragment_appcode_definition),
    RedesignDialogFragment.DialogResultListener {

    /**
     * Fetched lazily from the scope, so it is first resolved in onViewCreated, when the state and
     * effect streams are subscribed.
     */
    private val viewModel: AppCodeDefinitionViewModel by lazy {
        scope.getSingle(AppCodeDefinitionViewModel::class.java, "")
    }
    /**
     * Provides the io scheduler for view-model work and the main scheduler for every view update
     * in this class.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Holds the subscriptions that last for the view: state, effects, biometric results and each
     * one-off action started by subscribeTo. It is cleared, not disposed, in onDestroyView, so the
     * same lazy instance can take new subscriptions if the view is created again.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Holds only the save-button click chain. It is cleared at the start of each onResume, so
     * repeated resumes never stack a second click subscription, and it is cleared again in
     * onDestroyView.
     */
    private val resumeDisposable by lazy { CompositeDisposable() }

    /**
     * The scope gives back a raw PublishSubject looked up by name, so the cast to AuthResult is
     * unchecked and a wrong element type would only fail when an item is used.
     */
    @Suppress("UNCHECKED_CAST")
    private val biometricAuthResultSubject: PublishSubject<AuthResult> by lazy {
        scope.getSingle(PublishSubject::class.java, "BIOMETRIC_AUTH_RESULT_SUBJECT") as PublishSubject<AuthResult>
    }

    /**
     * Assigned in onViewCreated. The ShowBiometricPrompt, CancelBiometricEncryption and
     * RequestCompleteBiometricEncryption effects and showBiometricError all need it to be set
     * first.
     */
    private lateinit var biometricFragment: ABPBiometricFragment

    /**
     * Lazy so that onResume adds, and onPause removes, the very same watcher instance. A second
     * instance could not be removed, and it would fire twice per keystroke after the next resume.
     */
    private val appCodeChangedListener: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the repeat field at the moment of the change, so CompareAppCodes always
                // carries both current values.
                val appCodeRepeat: String? = requireView().findViewById<TextInputLayout>(
                    R.id.ac_afd_til_define_app_code_repeat_field
                ).editText?.text?.toString()

                @Suppress("ConvertSecondaryConstructorToPrimary")
                subscribeTo(
                    viewModel.onAction(
                        CompareAppCodes(s.toString(), appCodeRepeat)
                    )
                )
                // Reads the error of the first field. The only non-null error this class sets
                // there is a non-breaking space, which has length 1, so isNullOrEmpty is false and
                // both errors stay while an AppCodeDefinitionError is showing. They are cleared
                // only when no error is set.
                val appCode = requireView().findViewById<TextInputLayout>(
                    R.id.ac_afd_til_define_app_code_field
                ).error

                if ((appCode.isNullOrEmpty())) {
                    clearErrorInFields()
                }

                // The end icon and hint are grey when the field is empty and green when it has
                // text. Each field is coloured by its own content, so typing in one field does not
                // turn the other green.
                if (appCodeRepeat.isNullOrEmpty()) {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_repeat_field
                    ).changeEndIconAndHintColor(R.color.ca_grey_4)
                } else {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_repeat_field
                    ).changeEndIconAndHintColor(R.color.ca_aok_green)
                }
                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_field
                    ).changeEndIconAndHintColor(R.color.ca_grey_4)
                }else{
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_field
                    ).changeEndIconAndHintColor(R.color.ca_aok_green)
                }
            }
        }
    }

    private val appCodeRepeatChangedListener: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            /**
             * Mirrors appCodeChangedListener with the roles swapped. The first field is read here
             * and the edited text s is the repeat value.
             */
            override fun afterTextChanged(s: Editable?) {
                val appCode: String? = requireView().findViewById<TextInputLayout>(
                    R.id.ac_afd_til_define_app_code_field
                ).editText?.text?.toString()
                @Suppress("ConvertSecondaryConstructorToPrimary")
                subscribeTo(
                    viewModel.onAction(
                        CompareAppCodes(
                            appCode,
                            s.toString()
                        )
                    )
                )

                // Reads the first field's error, just as the other watcher does, so both watchers
                // clear errors under the same condition.
                val repeatAppCode = requireView().findViewById<TextInputLayout>(
                    R.id.ac_afd_til_define_app_code_field
                ).error

                if (repeatAppCode.isNullOrEmpty()) {
                    clearErrorInFields()
                }

                if (s.toString().isEmpty()) {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_repeat_field
                    ).changeEndIconAndHintColor(R.color.ca_grey_4)
                } else{
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_repeat_field
                    ).changeEndIconAndHintColor(R.color.ca_aok_green)
                }
                if (appCode.isNullOrEmpty()) {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_field
                    ).changeEndIconAndHintColor(R.color.ca_grey_4)
                }else {
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_field
                    ).changeEndIconAndHintColor(R.color.ca_aok_green)
                }
            }
        }
    }

    /**
     * Reports each switch change as UseBiometricSettingsChanged. When the state subscription sets
     * isChecked while the listener is attached, the listener fires only if the value actually
     * changes. In onPause the listener is set to null, so state updates during the pause send no
     * action.
     */
    private val onCheckChangedListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            @Suppress("ConvertSecondaryConstructorToPrimary")
            subscribeTo(
                viewModel.onAction(
                    UseBiometricSettingsChanged(
                        isChecked
                    )
                )
            )
        }
    }

    /**
     * Rebuilt from the arguments on each read. requireArguments throws if the fragment has no
     * arguments, and a missing key reads as false, which hides the onboarding progress bar.
     */
    override val chromeConfig: ChromeConfiguration
        get() {
            val inOnboardingFlow =
                requireArguments().getBoolean("IN_ONBOARDING_FLOW_ARG")

            return ChromeConfiguration(
                showActionBar = true,
                showActionBarUpButton = false,
                actionBarTitle = getString(R.string.appcode_title),
                showProgressBar = inOnboardingFlow,
                onboardingProgress = OnboardingProgress.DEFINE_APP_CODE_SCREEN
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Renders each state on the main thread, because it touches views. The view-model work
        // runs on io.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe({
                // GONE removes the biometrics row from the layout entirely, so no empty gap is
                // left when biometrics are not supported.
                requireView().findViewById<LinearLayout>(R.id.ac_afd_ll_biometrics).visibility =
                    if (it.biometricSupported) View.VISIBLE else View.GONE
                requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).isChecked = it.biometricEnabled
                requireView().findViewById<ProgressButton>(R.id.ac_afd_b_define_save_code).isEnabled =
                    it.saveButtonEnabled
            })
            .addTo(compositeDisposable)

        // Each effect is a one-time UI command, handled on the main thread. Field errors and busy
        // state set here are not part of the state stream.
        viewModel.observeEffect()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe({ effect ->
                when (effect) {

                    is AppCodeDefinitionViewEffect.NoInternetConnectionError ->
                        RedesignDialogFragment.Builder(
                            requestCode = NO_INTERNET_CONNECTION_DIALOG_REQUEST_CODE,
                            titleRes = R.string.d_failure_title,
                            messageRes = R.string.error_no_internet_connection_later_text,
                            primaryButtonTextRes = R.string.ok,
                            iconRes = R.drawable.ca_hand_error
                        ).build()
                            .show(childFragmentManager, "AppCodeNoInternetAlert")

                    is ShowBusyIndicator -> requireView().findViewById<ProgressButton>(R.id.ac_afd_b_define_save_code).setBusy(true)

                    is DisableUseBiometricsSwitch -> requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).isClickable = false

                    is EnableUseBiometricsSwitch -> requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).isClickable = true

                    is ShowBiometricPrompt -> biometricFragment.startAppCodeEncryptionFlow()

                    is ShowBiometricAuthError -> showBiometricError(effect.permanentUnavailable)

                    is ShowBiometricEncryptionError -> showBiometricError(false)

                    is ClearFields -> {
                        // Drops focus first, so the keyboard cursor does not stay in a field that
                        // is about to be emptied.
                        activity?.currentFocus?.clearFocus()
                        clearErrorInFields()

                        // Empties a field only when it has visible text. Setting text fires any
                        // attached watcher, which would send a CompareAppCodes action for a field
                        // that was already blank.
                        if (requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).editText?.text.isNullOrBlank().not()) {
                            requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).editText?.text = null
                        }

                        if (requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).editText?.text.isNullOrBlank().not()) {
                            requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).editText?.text = null
                        }

                        // Resets the strength indicator to match the now empty fields.
                        requireView().findViewById<SecurityAppCodeIndicator>(R.id.ac_afd_inc_define_security_progress).setProgressStatus(
                            AppCodeSecurityResult.APP_CODE_SECURITY_INITIAL_STATE
                        )
                    }

                    is AppCodeDefinitionError -> {
                        // The message is shown only once, under the repeat field.
                        val errorMsg = effect.errorMessage

                        val errorColor = R.color.ca_red

                        // A non-breaking space gives the first field error styling with no visible
                        // text. It also makes the watchers' isNullOrEmpty check false, so typing
                        // does not clear the error.
                        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).error = "\u00A0"
                        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).error = errorMsg
                        // Both fields get the red end icon and hint at once, overriding the grey
                        // or green colour the watchers set.
                        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).changeEndIconAndHintColor(
                            errorColor
                        )
                        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field)
                            .changeEndIconAndHintColor(errorColor)

                        // Stops the spinner started by ShowBusyIndicator, so the save button can
                        // be pressed again after the error.
                        hideBusyIndicator()
                    }

                    is SetAppCodeSecurityResult -> requireView().findViewById<SecurityAppCodeIndicator>(R.id.ac_afd_inc_define_security_progress)
                        .setProgressStatus(effect.securityResult)

                    // Matched by value without "is" because this effect is compared as a single
                    // instance.
                    CancelBiometricEncryption -> biometricFragment.cancelCurrentFlow()

                    is RequestCompleteBiometricEncryption -> biometricFragment.completeAppCodeEncryptionFlow(
                        effect.appCode
                    )

                    is AppCodeShowDialogMinimalCriteria -> RedesignDialogFragment.Builder(
                        titleRes = R.string.appcode_security_dialog_title,
                        messageRes = R.string.appcode_security_dialog_message,
                        primaryButtonTextRes = R.string.yes,
                        optionButtonText = R.string.no,
                        iconRes = R.drawable.ca_hand_warning,
                        requestCode = APPCODE_MINIMAL_CRITERIA_DIALOG_REQUEST_CODE
                    ).build()
                        .show(childFragmentManager, "AppCodeMinimalCriteriaAlert")
                }
            })
            .addTo(compositeDisposable)

        // Gets the child biometric fragment under BIOMETRIC_FRAGMENT_TAG, with
        // ABPBiometricFragment() as the factory for creating it. It must be set before any
        // biometric effect is handled.
        biometricFragment = getOrAddFragment(0, BIOMETRIC_FRAGMENT_TAG, false) { ABPBiometricFragment() }
        // The biometric flow reports through the shared subject rather than a callback. Each
        // AuthResult is turned into ProcessBiometricAuthResult, and stream errors are only logged.
        biometricAuthResultSubject
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    @Suppress("ConvertSecondaryConstructorToPrimary")
                    subscribeTo(
                        viewModel.onAction(
                            ProcessBiometricAuthResult(it)
                        )
                    )
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Each resume asks the view model to clear the fields and to check biometric availability
     * again. The results come back as ClearFields and state updates.
     */
    override fun onResume() {
        super.onResume()

        @Suppress("ConvertSecondaryConstructorToPrimary")
        subscribeTo(viewModel.onAction(OnClearFields))

        @Suppress("ConvertSecondaryConstructorToPrimary")
        subscribeTo(viewModel.onAction(CheckBiometricAvailability))

        // Starts both fields in the neutral grey, matching the grey the watchers use for empty
        // fields.
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).changeEndIconAndHintColor(
            R.color.ca_grey_4
        )
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).changeEndIconAndHintColor(
            R.color.ca_grey_4
        )

        // The same biometric characteristic text fills the placeholder in both the switch label
        // and its summary.
        requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).text = String.format(
            getString(R.string.biometric_use_header),
            getString(R.string.appcode_biometric_characteristics)
        )
        requireView().findViewById<MaterialTextView>(R.id.ac_afd_s_use_biometrics_summary).text = String.format(
            getString(R.string.biometric_use_text),
            getString(R.string.appcode_biometric_characteristics)
        )

        requireView().findViewById<MaterialButton>(R.id.ac_afd_b_define_instructions).setOnClickListener {
            @Suppress("ConvertSecondaryConstructorToPrimary")
            subscribeTo(
                viewModel.onAction(OnShowInstructions)
            )

        }

        // Drops the click chain from any earlier resume before a new one is built.
        resumeDisposable.clear()
        // Clicks are throttled. Both fields are read on the main thread, because views are touched
        // there, and the action then runs on io. A failing action ends this chain with a log
        // entry, and clicks do nothing until the next onResume subscribes again.
        requireView().findViewById<ProgressButton>(R.id.ac_afd_b_define_save_code).throttledClicks(schedulerProvider)
            .observeOn(schedulerProvider.main())
            .map {
                // The texts are passed as CharArray copies of both fields, in the order first
                // field then repeat field.
                RequestSetAppCode(
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_field
                    ).editText?.text.toString().toCharArray(),
                    requireView().findViewById<TextInputLayout>(
                        R.id.ac_afd_til_define_app_code_repeat_field
                    ).editText?.text.toString().toCharArray()
                )
            }
            .observeOn(schedulerProvider.io())
            .flatMapCompletable {
                viewModel.onAction(it)
            }
            .subscribeBy(
                onError = { Timber.wtf(it) }
            ).addTo(resumeDisposable)

        // add callbacks to text inputs
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).editText?.addTextChangedListener(
            appCodeChangedListener
        )
        // Watchers are added at the end of onResume, after the colours and texts are set, so that
        // setup does not send actions.
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).editText?.addTextChangedListener(
            appCodeRepeatChangedListener
        )
        // Attached after the state render path has run for this resume, so earlier programmatic
        // isChecked changes send nothing.
        requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).setOnCheckedChangeListener(
            onCheckChangedListener
        )
    }

    /**
     * Detaches what onResume attached. Text or switch changes while paused send no actions, and
     * the next onResume does not add a duplicate watcher.
     */
    override fun onPause() {
        super.onPause()

        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field).editText?.removeTextChangedListener(
            appCodeChangedListener
        )
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field).editText?.removeTextChangedListener(
            appCodeRepeatChangedListener
        )

        requireView().findViewById<SwitchMaterial>(R.id.ac_afd_s_use_biometrics).setOnCheckedChangeListener(null)
    }

    /**
     * Resets the spinner, so a screen the user returns to is not stuck busy.
     */
    override fun onStop() {
        super.onStop()
        hideBusyIndicator()
    }

    /**
     * Clears both containers before super, ending every stream that touches this view before the
     * view is gone.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        resumeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Only the minimal-criteria dialog is handled here. A result from the no-internet dialog is
     * ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            APPCODE_MINIMAL_CRITERIA_DIALOG_REQUEST_CODE -> {
                when (result) {
                    // Yes sends SetAppCode with only the first field's text. The repeat value is
                    // not needed at this point.
                    RedesignDialogResult.PRIMARY -> {
                        @Suppress("ConvertSecondaryConstructorToPrimary")
                        subscribeTo(
                            viewModel.onAction(
                                SetAppCode(
                                    requireView().findViewById<TextInputLayout>(
                                        R.id.ac_afd_til_define_app_code_field
                                    )
                                        .editText?.text.toString().toCharArray()
                                )
                            )
                        )
                    }
                    else -> hideBusyIndicator()
                }
            }
        }
    }

    /**
     * The counterpart of ShowBusyIndicator. It is called on a definition error, a No in the
     * criteria dialog, and onStop.
     */
    private fun hideBusyIndicator() {
        requireView().findViewById<ProgressButton>(R.id.ac_afd_b_define_save_code).setBusy(false)
    }

    /**
     * Both cases use the same title, icon and OK button. A permanent lockout uses a fixed message,
     * and any other case formats the fingerprint wording into a generic message.
     */
    private fun showBiometricError(permanentUnavailable: Boolean) {
        val builder = RedesignDialogFragment.Builder()

        if (permanentUnavailable) {
            builder.titleRes = R.string.d_failure_title
            builder.messageRes = R.string.appcode_biometric_error_lockout_message
        } else {
            builder.titleRes = R.string.d_failure_title
            builder.message(
                    String.format(
                        getString(R.string.biometric_lockout_error_message),
                        getString(R.string.biometric_fingerprint)
                    )
                )
        }
        builder.iconRes = R.drawable.ca_hand_error
        builder.primaryButtonTextRes = R.string.ok
        builder.build()
            .show(childFragmentManager, DIALOG_ALERT_TAG)

        // Cancels the running biometric flow after the dialog is shown, so the flow does not stay
        // waiting for a result.
        biometricFragment.cancelCurrentFlow()
    }

    /**
     * Every one-off action runs on io with errors only logged. Its disposable goes into
     * compositeDisposable, so pending actions end with the view.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { throwable -> Timber.e(throwable) })
            .addTo(compositeDisposable)
    }

    /**
     * Clears only the error texts. The colours set with changeEndIconAndHintColor stay until a
     * watcher or onResume sets them again.
     */
    private fun clearErrorInFields() {
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_field)
            .error = null
        requireView().findViewById<TextInputLayout>(R.id.ac_afd_til_define_app_code_repeat_field)
            .error = null
    }

    /**
     * The request codes tell the dialogs apart in onDialogResult, and only code 2 has a branch
     * there.
     */
    private companion object {
        const val NO_INTERNET_CONNECTION_DIALOG_REQUEST_CODE = 1
        const val APPCODE_MINIMAL_CRITERIA_DIALOG_REQUEST_CODE = 2
        const val BIOMETRIC_FRAGMENT_TAG = "BIOMETRIC_FRAGMENT"
        /**
         * Tag used by showBiometricError for its alert in childFragmentManager.
         */
        const val DIALOG_ALERT_TAG = "DIALOG_BIO_AUTH_ALERT_TAG"
    }
}
