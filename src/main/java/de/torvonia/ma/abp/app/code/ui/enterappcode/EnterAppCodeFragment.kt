package de.torvonia.ma.abp.app.code.ui.enterappcode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.hideKeyboard
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.ui.ABPBiometricFragment
import de.torvonia.ma.abp.biometric.ui.BiometricViewAction
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.onboarding.login.LoginResult
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/** Entry of the app code at the app's start, by keyboard or biometrics. */
internal class EnterAppCodeFragment :
    RedesignBaseFragment(R.layout.ac_fragment_enter_appcode), RedesignDialogFragment.DialogResultListener {

    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val viewModel: EnterAppCodeViewModel by lazy { scope.getSingle(EnterAppCodeViewModel::class.java, "") }
    @Suppress("UNCHECKED_CAST")
    private val biometricAuthResultSubject: PublishSubject<AuthResult> by lazy {
        scope.getSingle(PublishSubject::class.java, "BIOMETRIC_AUTH_RESULT_SUBJECT") as PublishSubject<AuthResult>
    }
    private val compositeDisposable = CompositeDisposable()
    private lateinit var biometricFragment: ABPBiometricFragment
    private val appCodeField get() = requireView().findViewById<TextInputEditText>(R.id.ac_eaf_tiet_appcode)

    private val textChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = subscribeTo(viewModel.onAction(EnterAppCodeViewAction.EnteringAppCode(s.isNullOrEmpty())))
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(showActionBar = true, showActionBarUpButton = false, actionBarTitle = getString(R.string.appcode_title))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val impl = viewModel as EnterAppCodeViewModelImpl
        savedInstanceState?.getParcelable<EnterAppCodeViewState>("INSTANCE_STATE_VIEW_STATE")
            ?.let { subscribeTo(viewModel.onAction(EnterAppCodeViewAction.RestoreInstanceState(it))) }
        appCodeField.addTextChangedListener(textChangedListener)
        appCodeField.setOnFocusChangeListener { _, hasFocus ->
            subscribeTo(viewModel.onAction(EnterAppCodeViewAction.OnInputFocusChanged(hasFocus)))
        }
        view.findViewById<ProgressButton>(R.id.ac_eaf_b_confirm_cta).setOnClickListener {
            subscribeTo(viewModel.onAction(EnterAppCodeViewAction.ConfirmAppCode(appCodeField.text?.toString()?.toCharArray() ?: charArrayOf())))
        }
        view.findViewById<MaterialButton>(R.id.ac_eaf_b_code_forgotten_cta).setOnClickListener {
            subscribeTo(viewModel.onAction(EnterAppCodeViewAction.RequestGoToAppCodeForgotten))
        }
        impl.state.hide().observeOn(schedulerProvider.main())
            .subscribeBy(onNext = ::handleState, onError = Timber::e).addTo(compositeDisposable)
        impl.effectSubject.hide().observeOn(schedulerProvider.main())
            .subscribeBy(onNext = ::handleEffect, onError = Timber::e).addTo(compositeDisposable)
        biometricAuthResultSubject.observeOn(schedulerProvider.main())
            .subscribeBy(onNext = { subscribeTo(viewModel.onAction(EnterAppCodeViewAction.ProcessBiometricAuthResult(it))) }, onError = Timber::e)
            .addTo(compositeDisposable)
        biometricFragment = getOrAddFragment(tag = "BIOMETRIC_FRAGMENT_TAG") { ABPBiometricFragment() }
        if (savedInstanceState == null) subscribeTo(viewModel.onAction(EnterAppCodeViewAction.ShowBiometricPrompt))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onAction(EnterAppCodeViewAction.SaveInstanceState(outState)).subscribe()
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        appCodeField.removeTextChangedListener(textChangedListener)
        appCodeField.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // The maintenance popup's button (request code 1000) closes the app.
        if (requestCode == 1000) closeApp()
        if (requestCode != ALERT_REQUEST_CODE) return
        when (result) {
            RedesignDialogResult.PRIMARY -> subscribeTo(viewModel.onAction(EnterAppCodeViewAction.GoToAppCodeChangedScreen))
            RedesignDialogResult.OPTION -> subscribeTo(viewModel.onAction(EnterAppCodeViewAction.GoToAppCodeInstructionsScreen))
            RedesignDialogResult.CANCEL -> Unit
        }
    }

    private fun handleState(state: EnterAppCodeViewState) {
        val view = requireView()
        view.findViewById<ProgressButton>(R.id.ac_eaf_b_confirm_cta).isEnabled = state.isConfirmButtonEnabled
        view.findViewById<View>(R.id.ac_eaf_iv_top_icon).visibility = if (state.topImageVisible) View.VISIBLE else View.GONE
        view.findViewById<TextInputLayout>(R.id.ac_eaf_til_container).run {
            setHintTextColor(context.getColorStateList(state.enterAppCodeColorRes))
            error = (state as? EnterAppCodeViewState.InvalidAppCodeEntered)
                ?.let { resources.getQuantityString(R.plurals.ace_wrong_code, it.remainingTries, it.remainingTries) }
        }
        when (state) {
            // Cleared without the watcher, whose empty entry would replace the tries left.
            is EnterAppCodeViewState.InvalidAppCodeEntered -> appCodeField.run {
                removeTextChangedListener(textChangedListener); setText(""); addTextChangedListener(textChangedListener)
            }
            is EnterAppCodeViewState.ShowAppCodeSecurityAlert -> showAlert(R.string.ace_appcode_security_alert_text)
            is EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert -> showAlert(R.string.ace_appcode_minimal_criteria_alert_text)
            else -> Unit
        }
    }

    private fun handleEffect(effect: EnterAppCodeViewEffect) {
        val confirmButton = requireView().findViewById<ProgressButton>(R.id.ac_eaf_b_confirm_cta)
        when (effect) {
            is EnterAppCodeViewEffect.ShowLoginError -> showError(
                if (effect.error is LoginResult.Error.UserIsOffline) R.string.error_no_internet_connection_later_text else R.string.ace_login_error_text
            )
            EnterAppCodeViewEffect.ShowNoInternetConnectionError -> showError(R.string.error_no_internet_connection_later_text)
            is EnterAppCodeViewEffect.ShowMaintenanceError -> effect.dialog.show(childFragmentManager, "MaintenanceDialogTag")
            is EnterAppCodeViewEffect.ShowBiometricAuthError -> showError(R.string.ace_biometric_error_text)
            EnterAppCodeViewEffect.ShowBusyIndicator -> confirmButton.setBusy(true)
            EnterAppCodeViewEffect.HideBusyIndicator -> confirmButton.setBusy(false)
            EnterAppCodeViewEffect.ShowBiometricPrompt ->
                biometricFragment.subscribeTo(biometricFragment.viewModel.onAction(BiometricViewAction.DecryptAppCode))
            EnterAppCodeViewEffect.HideKeyboard -> requireActivity().hideKeyboard()
            EnterAppCodeViewEffect.AppCodeEntryFinished -> appCodeField.setText("")
        }
    }

    private fun showAlert(messageRes: Int) = RedesignDialogFragment.Builder().apply {
        this.messageRes = messageRes
        iconRes = R.drawable.ca_hand_warning
        primaryButtonTextRes = R.string.ace_change_appcode
        optionButtonText = R.string.ace_appcode_instructions
        requestCode = ALERT_REQUEST_CODE
    }.build().show(childFragmentManager, "AppCodeAlertTag")

    private fun showError(messageRes: Int) = RedesignDialogFragment.Builder().apply {
        this.messageRes = messageRes
        iconRes = R.drawable.ca_hand_error
        primaryButtonTextRes = R.string.ok
    }.build().show(childFragmentManager, "AppCodeErrorTag")

    /** Runs on io, results on main; errors are only logged. Disposed with the view. */
    private fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    private companion object {
        const val ALERT_REQUEST_CODE = 98
    }
}
