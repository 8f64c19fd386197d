/*
 * Runs a screen where the user types an old code, a new code and a repeat of the new code, and can
 * switch biometric use on or off. Three text watchers send every edit to the view model as a
 * comparison action and color each field grey or green by whether it is empty. The view model
 * replies on two subjects: effects (dialogs, field errors, clearing, biometric flow steps) and
 * state (biometric row, switch, save button). Both are observed on the main thread. Every Rx
 * subscription goes into one CompositeDisposable, and onDestroyView clears it together with the
 * view model's own. onViewCreated subscribes to both subjects before calling wireUp() and before
 * attaching listeners, so anything emitted from wiring onward already has an observer.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.ui.SecurityAppCodeIndicator
import de.torvonia.ma.abp.bankselection.changeEndIconAndHintColor
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.bankselection.onBackPressed as checkHandlingBackPress
import de.torvonia.ma.abp.biometric.ui.ABPBiometricFragment
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

import unnamed.AppCodeChangeClickListener

class AppCodeChangeFragment : RedesignBaseFragment(R.layout.ac_fragment_appcode_change),
    RedesignDialogFragment.DialogResultListener,
    BackNavigationInterceptor {

    /**
     * Resolved lazily from the scope with an empty qualifier. onViewCreated and onDestroyView cast
     * it to AppCodeChangeViewModelImpl, so the scope must supply that class, or a
     * ClassCastException is thrown.
     */
    internal val viewModel by lazy { scope.getSingle(AppCodeChangeViewModel::class.java, "") }

    private val schedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }

    /**
     * Holds every subscription made by subscribeTo and both subject streams. onDestroyView uses
     * clear() rather than dispose(), so the container still accepts new subscriptions when the
     * view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Watches the new-code field. It reads the repeat and old fields at the moment of the edit, so
     * compareAppCodes always gets the current value of all three fields, not just the one that
     * changed.
     */
    private val appCodeChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val repeatAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field)?.editText?.text?.toString()
            val oldAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field)?.editText?.text?.toString()

            compareAppCodes(s.toString(), repeatAppCode, oldAppCode)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Same as the watcher above, but for the repeat field: the edited text takes the repeat slot
     * and the other two are read from the view.
     */
    private val appCodeRepeatChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val currentAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field)?.editText?.text?.toString()
            val oldAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field)?.editText?.text?.toString()

            compareAppCodes(currentAppCode, s.toString(), oldAppCode)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Watcher for the old-code field. The edited text goes into the third argument, in the same
     * order OnCompareAppCodes expects.
     */
    private val appCodeOldChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val currentAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field)?.editText?.text?.toString()
            val repeatAppCode =
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field)?.editText?.text?.toString()

            compareAppCodes(currentAppCode, repeatAppCode, s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Sends the three values to the view model, drops stale errors, then recolors each field
     * separately. Example: new "1234", repeat empty, old "9" gives green on new, grey on repeat
     * and green on old.
     */
    private fun compareAppCodes(currentAppCode: CharSequence?, repeatAppCode: CharSequence?, oldAppCode: CharSequence?) {
        subscribeTo(viewModel.onAction(AppCodeChangeViewAction.OnCompareAppCodes(currentAppCode,repeatAppCode, oldAppCode)))

        // Only the new and old fields are checked, but clearErrorInFields resets all three. After
        // an AppCodeChangeError, the non-breaking-space error on the new field means the next
        // keystroke in any field also removes the repeat field's message.
        if(requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).error.isNotEmptyOrNull || requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).error.isNotEmptyOrNull)
        {
            clearErrorInFields()
        }

        // A null or empty value counts as empty, so a cleared field goes back to grey.
        if(repeatAppCode.isNullOrEmpty()) { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).changeEndIconAndHintColor(R.color.ca_grey_4) }
        else { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).changeEndIconAndHintColor(R.color.ca_aok_green) }

        if(currentAppCode.isNullOrEmpty()) { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).changeEndIconAndHintColor(R.color.ca_grey_4) }
        else { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).changeEndIconAndHintColor(R.color.ca_aok_green) }

        if(oldAppCode.isNullOrEmpty()) { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).changeEndIconAndHintColor(R.color.ca_grey_4) }
        else { requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).changeEndIconAndHintColor(R.color.ca_aok_green) }
    }

    /**
     * Lazy so that viewModel is not resolved until the switch is wired. Every change of the
     * checked state sends UseBiometricSettingsChanged. Because handleStateUpdate also sets
     * isChecked, a state emission that flips the switch fires this listener as well.
     */
    private val onCheckChangedListener : CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            subscribeTo(viewModel.onAction(AppCodeChangeViewAction.UseBiometricSettingsChanged(isChecked)))
        }
    }

    /**
     * Called on the main thread for each effect from the view model. Each branch works directly on
     * the current view through requireView().
     */
    private fun handleEffect(effect: AppCodeChangeViewEffect) {
        when (effect) {
            is AppCodeChangeViewEffect.NoInternetConnectionError -> {
                // Uses request code REQUEST_NO_INTERNET. onDialogResult acts on no result for this
                // code, so the dialog only informs the user.
                RedesignDialogFragment.Builder()
                    .apply {
                        requestCode = REQUEST_NO_INTERNET
                        iconRes = de.torvonia.ma.abp.core.android.ui.R.drawable.ca_hand_error
                        titleRes = de.torvonia.ma.abp.core.android.ui.R.string.d_failure_title
                        messageRes = de.torvonia.ma.abp.core.android.ui.R.string.error_no_internet_connection_later_text
                        primaryButtonTextRes = de.torvonia.ma.abp.core.android.ui.R.string.ok
                    }
                    .build()
                    .show(childFragmentManager, DIALOG_ALERT_NO_INTERNET_CONNECTION_TAG)
            }

            is AppCodeChangeViewEffect.AppCodeChangeError -> {
                val errorMessage = effect.errorMessage

                // A non-breaking space marks the field as erroneous without showing a second message
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).error = "\u00A0"
                // The repeat field carries the visible message, while the new field gets only the
                // error marker. Both are then colored red.
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).error = errorMessage
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).changeEndIconAndHintColor(R.color.ca_red)
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).changeEndIconAndHintColor(R.color.ca_red)
            }

            is AppCodeChangeViewEffect.ClearFields -> {
                // Focus is dropped first, so the cleared fields are not left with an active
                // cursor.
                requireActivity().currentFocus?.clearFocus()

                clearErrorInFields()

                // The strength indicator is reset to the initial result, matching the now-empty
                // new-code field.
                val newState = AppCodeSecurityResult.APP_CODE_SECURITY_INITIAL_STATE

                requireView().findViewById<ProgressButton>(R.id.ac_acf_b_save_code).isEnabled = false
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).editText?.setText(null)
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).editText?.setText(null)
                requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).editText?.setText(null)
                requireView().findViewById<SecurityAppCodeIndicator>(R.id.ac_acf_inc_security_progress)
                    .setProgressStatus(newState)
                // The setText calls above run with the watchers attached, so each one already sent
                // a comparison of empty values. Removing every watcher before adding it again
                // keeps exactly one registration each, because addTextChangedListener on its own
                // would stack duplicates.
                stopTextListeners()
                startListeners()
            }

            is AppCodeChangeViewEffect.AppCodeShowDialogMinimalCriteria -> {
                // A yes/no dialog. Only the primary answer for
                // REQUEST_MINIMAL_CRITERIA_NOT_REACHED leads to saving, in onDialogResult.
                RedesignDialogFragment.Builder()
                    .apply {
                        titleRes = R.string.appcode_security_dialog_title
                        messageRes = R.string.appcode_security_dialog_message
                        primaryButtonTextRes = R.string.yes
                        optionButtonText = R.string.no
                        iconRes = R.drawable.ca_hand_warning
                        requestCode = REQUEST_MINIMAL_CRITERIA_NOT_REACHED
                    }
                    .build()
                    .show(childFragmentManager, DIALOG_ALERT_APPCODE_MINIMAL_CRITERIA_TAG)
            }

            is AppCodeChangeViewEffect.InvalidOldAppCodeEntered -> {
                // remainingTries both picks the plural form and fills its placeholder; for
                // example, 1 selects the "one" form and shows 1.
                val remainingTries = effect.remainingTries
                val oldAppCodeTextInputLayout = requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field)
                oldAppCodeTextInputLayout.let {
                    // The text is emptied before the error is set. The watcher that fires here
                    // runs compareAppCodes, which clears errors, so reversing these two lines
                    // would wipe the message at once.
                    it.editText?.setText("")
                    it.error = it.resources.getQuantityString(R.plurals.acc_error_old_app_code_wrong, remainingTries, remainingTries)
                    it.requestFocus()
                    it.changeEndIconAndHintColor(R.color.ca_red)
                }
            }

            is AppCodeChangeViewEffect.SetAppCodeSecurityResult -> {
                val newSecurityResult = effect.securityResult
                requireView().findViewById<SecurityAppCodeIndicator>(R.id.ac_acf_inc_security_progress)
                    .setProgressStatus(newSecurityResult)
            }

            is AppCodeChangeViewEffect.ShowBiometricAuthError -> showBiometricError(effect.permanentUnavailable)
            is AppCodeChangeViewEffect.RequestCompleteBiometricEncryption -> {
                biometricFragment.completeAppCodeEncryptionFlow(effect.appCode)
            }

            // These two branches only toggle isClickable, so the switch stays visible and keeps
            // its checked state while taps are ignored.
            AppCodeChangeViewEffect.EnableUseBiometricsSwitch -> requireView().findViewById<SwitchMaterial>(R.id.ac_acf_s_use_biometrics).isClickable = true
            AppCodeChangeViewEffect.DisableUseBiometricsSwitch -> requireView().findViewById<SwitchMaterial>(R.id.ac_acf_s_use_biometrics).isClickable = false
            AppCodeChangeViewEffect.CancelBiometricEncryption -> biometricFragment.cancelCurrentFlow()
            AppCodeChangeViewEffect.ShowBiometricPrompt -> biometricFragment.startAppCodeEncryptionFlow()
            AppCodeChangeViewEffect.ShowBiometricEncryptionError -> showBiometricError(false)
        }
    }

    /**
     * Each state emission rewrites all four properties: biometric row visibility, switch state,
     * save-button enabled and busy.
     */
    private fun handleStateUpdate(state: AppCodeChangeViewState) {
        requireView().findViewById<LinearLayout>(R.id.ac_acf_ll_biometrics).visibility =
            if (state.biometricSupported) View.VISIBLE else View.GONE
        requireView().findViewById<SwitchCompat>(R.id.ac_acf_s_use_biometrics).isChecked = state.biometricEnabled
        requireView().findViewById<ProgressButton>(R.id.ac_acf_b_save_code).isEnabled = state.saveButtonEnabled
        requireView().findViewById<ProgressButton>(R.id.ac_acf_b_save_code).setBusy(state.saveButtonBusy)
    }

    /**
     * Detaches only the three text watchers; the switch listener stays in place.
     */
    internal fun stopTextListeners() {
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).editText?.removeTextChangedListener(appCodeChangedListener)
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).editText?.removeTextChangedListener(appCodeRepeatChangedListener)
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).editText?.removeTextChangedListener(appCodeOldChangedListener)
    }

    /**
     * emitOnMainThread chooses the subscribe scheduler (main or io, default io). Completion is
     * observed on main. Errors are only logged, and the disposable is kept so onDestroyView can
     * cancel it.
     */
    internal fun subscribeTo(completable: Completable, emitOnMainThread: Boolean = false) {
        completable
            .subscribeOn(if (emitOnMainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            ).also { compositeDisposable.add(it) }
    }

    /**
     * Set at the end of onViewCreated; the biometric effects and showBiometricError use it and
     * would throw if it were still unset.
     */
    private lateinit var biometricFragment: ABPBiometricFragment

    /**
     * Order: effect and state subscriptions, then wireUp(), then text and switch listeners, then
     * labels, click handlers and the biometric fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as AppCodeChangeViewModelImpl).effectSubject.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = { effect ->
                    handleEffect(effect)
                }
            ).also { compositeDisposable.add(it) }

        (viewModel as AppCodeChangeViewModelImpl).stateSubject.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = { state ->
                    handleStateUpdate(state)
                }
            ).also { compositeDisposable.add(it) }

        (viewModel as AppCodeChangeViewModelImpl).wireUp()

        // Attached after wireUp(), so typing only starts sending actions once the view model is
        // wired.
        startListeners()

        // The switch header and the summary below it are both formatted with the same biometric
        // characteristics string.
        requireView().findViewById<SwitchMaterial>(R.id.ac_acf_s_use_biometrics).text =
            getString(R.string.biometric_use_header, getString(R.string.appcode_biometric_characteristics))
        requireView().findViewById<MaterialTextView>(R.id.ac_acf_s_use_biometrics_summary).text =
            getString(R.string.biometric_use_text, getString(R.string.appcode_biometric_characteristics))

        // Both buttons use AppCodeChangeClickListener with this fragment, told apart only by the
        // integer argument.
        requireView().findViewById<MaterialButton>(R.id.ac_acf_b_instructions).setOnClickListener(
            AppCodeChangeClickListener(0, this)
        )
        requireView().findViewById<ProgressButton>(R.id.ac_acf_b_save_code).setOnClickListener(
            AppCodeChangeClickListener(1, this)
        )
        biometricFragment = getOrAddFragment(tag = DIALOG_BIOMETRICS_TAG) {
            ABPBiometricFragment()
        }
    }

    /**
     * A permanent failure shows a fixed lockout message. Otherwise, the message is formatted with
     * the fingerprint wording. In both cases the running biometric flow is cancelled after the
     * dialog is shown.
     */
    fun showBiometricError(permanent: Boolean) {
        RedesignDialogFragment
            .Builder()
            .apply {
                if (permanent) {
                    titleRes = R.string.d_failure_title
                    messageRes = R.string.appcode_biometric_error_lockout_message
                } else {
                    titleRes = R.string.d_failure_title
                    message(getString(R.string.biometric_lockout_error_message, getString(R.string.biometric_fingerprint)))
                }
                iconRes = R.drawable.ca_hand_error
                primaryButtonTextRes = R.string.ok
            }
            .build()
            .show(
                childFragmentManager,
                DIALOG_BIO_AUTH_ALERT_TAG
            )
        biometricFragment.cancelCurrentFlow()
    }

    /**
     * Adds the three watchers and the switch listener. Calling it again without stopTextListeners
     * first would register each watcher twice.
     */
    fun startListeners() {

        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).editText?.addTextChangedListener(
            appCodeChangedListener
        )

        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).editText?.addTextChangedListener(
            appCodeRepeatChangedListener
        )

        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).editText?.addTextChangedListener(
            appCodeOldChangedListener
        )

        requireView().findViewById<SwitchMaterial>(R.id.ac_acf_s_use_biometrics).setOnCheckedChangeListener(onCheckChangedListener)
    }

    /**
     * Setting error to null removes both the message and the error styling from each field.
     */
    fun clearErrorInFields() {
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).error = null
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_repeat_field).error = null
        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).error = null
    }

    /**
     * On each resume, the view model is asked to clear the fields and check biometric
     * availability, which leads to a ClearFields effect. Alert dialogs restored by the child
     * fragment manager are dismissed, so an old prompt does not reappear over empty fields.
     */
    override fun onResume() {
        super.onResume()
        subscribeTo(viewModel.onAction(AppCodeChangeViewAction.OnClearFields))
        subscribeTo(viewModel.onAction(AppCodeChangeViewAction.CheckBiometricAvailability))
        (childFragmentManager.findFragmentByTag(DIALOG_ALERT_APPCODE_MINIMAL_CRITERIA_TAG) as? DialogFragment)?.dismiss()
        (childFragmentManager.findFragmentByTag(DIALOG_ALERT_NO_INTERNET_CONNECTION_TAG) as? DialogFragment)?.dismiss()
    }

    /**
     * The view model's subscriptions are tied to this view, so they are cleared here along with
     * the fragment's, before the view is destroyed.
     */
    override fun onDestroyView() {
        (viewModel as AppCodeChangeViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Only "yes" on the minimal-criteria dialog counts. It saves directly, passing the old code
     * first and the new code second as CharArrays; the repeat field is not sent.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        if (requestCode == REQUEST_MINIMAL_CRITERIA_NOT_REACHED && result == RedesignDialogResult.PRIMARY) {
            subscribeTo(
                viewModel.onAction(
                    AppCodeChangeViewAction.SaveAppCodeDirectly(
                        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_old_field).editText?.text.toString().toCharArray(),
                        requireView().findViewById<TextInputLayout>(R.id.ac_acf_til_app_code_field).editText?.text.toString().toCharArray()
                    )
                )
            )
        }
    }

    /**
     * Inside the more menu, the action bar gets an up button and the bottom bar shows with More
     * selected. Otherwise, neither is shown.
     */
    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        showActionBarUpButton = isInsideMoreMenu(),
        actionBarTitle = getString(R.string.acc_title),
        showBottomNavigationBar = isInsideMoreMenu(),
        bottomNavigationSelectedItem = if (isInsideMoreMenu()) Tab.MORE else null
    )

    /**
     * Defaults to true when the argument is absent, so the more-menu layout is the default.
     */
    fun isInsideMoreMenu() = requireArguments().getBoolean(INSIDE_MORE_MENU_ARG, true)

    /**
     * Back presses are intercepted only when the screen is shown outside the more menu.
     */
    override fun isHandlingBackPress(): Boolean = !isInsideMoreMenu()

    /**
     * Runs the aliased onBackPressed extension from bankselection with the activity, then finishes
     * it.
     */
    override fun onBackPressed(activity: Activity) {
        checkHandlingBackPress(activity)
        activity.finish()
    }

    companion object {

        /**
         * Arguments key read by isInsideMoreMenu.
         */
        const val INSIDE_MORE_MENU_ARG = "INSIDE_MORE_MENU_ARG"

        private const val DIALOG_ALERT_NO_INTERNET_CONNECTION_TAG = "AppCodeNoInternetAlert"
        private const val DIALOG_ALERT_APPCODE_MINIMAL_CRITERIA_TAG = "AppCodeMinimalCriteriaAlert"
        private const val DIALOG_BIOMETRICS_TAG = "DIALOG_BIOMETRICS_TAG"
        private const val DIALOG_BIO_AUTH_ALERT_TAG = "DIALOG_BIO_AUTH_ALERT_TAG"
        /**
         * Request codes let onDialogResult tell the two alert dialogs apart.
         */
        private const val REQUEST_NO_INTERNET = 1
        private const val REQUEST_MINIMAL_CRITERIA_NOT_REACHED = 2
    }
}
