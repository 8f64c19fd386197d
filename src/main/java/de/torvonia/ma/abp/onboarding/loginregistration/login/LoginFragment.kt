package de.torvonia.ma.abp.onboarding.loginregistration.login

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.torvonia.ma.abp.bankselection.changeEndIconAndHintColor
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired
import de.torvonia.ma.abp.onboarding.login.LoginResult
import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel.Companion.RequestCode
import de.torvonia.ma.abp.onboarding.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import unnamed.LoginClickListener

/**
 * Login tab of the login/registration pager (written from DefaultLoginViewModel, its effects and
 * unnamed/LoginClickListener, which reads the fields and sends the clicks).
 */
class LoginFragment : BaseMagnetFragment(R.layout.onb_fragment_l_login), RedesignDialogFragment.DialogResultListener {
    val viewModel: LoginViewModel by lazy { scope.getSingle(LoginViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val compositeDisposable = CompositeDisposable()

    private val loginInput get() = requireView().findViewById<TextInputEditText>(R.id.onb_l_et_login)
    private val passwordInput get() = requireView().findViewById<TextInputEditText>(R.id.onb_l_et_password)
    private val loginLayout get() = requireView().findViewById<TextInputLayout>(R.id.onb_l_til_login)
    private val passwordLayout get() = requireView().findViewById<TextInputLayout>(R.id.onb_l_til_password)
    private val loginButton get() = requireView().findViewById<ProgressButton>(R.id.onb_l_b_login)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginButton.setOnClickListener(LoginClickListener(0, this))
        view.findViewById<View>(R.id.onb_l_b_forgot_password).setOnClickListener(LoginClickListener(1, this))
        loginInput.doAfterTextChanged { sendFieldState() }
        passwordInput.doAfterTextChanged { sendFieldState() }
        viewModel.observeEffects()
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) }, onNext = ::executeEffect)
            .addTo(compositeDisposable)
        sendFieldState()
    }

    override fun onStop() {
        subscribeTo(viewModel.onAction(LoginViewAction.OnClearView))
        super.onStop()
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // The maintenance popup's button (request code 1000) closes the app, as at choose insurer.
        if (requestCode == 1000) requireActivity().finishAndRemoveTask() else subscribeTo(viewModel.onAction(LoginViewAction.OnDialogResult(requestCode, result)))
    }

    fun subscribeTo(completable: Completable) {
        completable.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    private fun sendFieldState() {
        subscribeTo(viewModel.onAction(LoginViewAction.OnLoginOrPasswordStateChanged(
            loginInput.text.isNullOrEmpty(), passwordInput.text.isNullOrEmpty())))
    }

    private fun executeEffect(effect: LoginViewEffect) {
        when (effect) {
            is LoginViewEffect.ShowLoading, LoginViewEffect.ShowBusyIndicator -> loginButton.setBusy(true)
            is LoginViewEffect.HideLoading, LoginViewEffect.HideBusyIndicator -> loginButton.setBusy(false)
            is LoginViewEffect.MoveToPasswordField -> passwordInput.requestFocus()
            is LoginViewEffect.ShowLoginFieldErrorAndClear -> {
                loginLayout.error = " "
                passwordInput.text = null
            }
            is LoginViewEffect.ShowPasswordFieldError -> passwordLayout.error = getString(R.string.log_wrong_credentials)
            is LoginViewEffect.ShowMaintenanceErrorModal ->
                scope.getSingle(DisplayMaintenancePopupIfRequired::class.java, "").showMaintenancePopupIfRequired()
                    .element()?.show(childFragmentManager, "MaintenanceDialogTag")
            is LoginViewEffect.DisplayMaintenancePopup -> effect.redesignDialogFragment.show(childFragmentManager, "MaintenanceDialogTag")
            is LoginViewEffect.ShowErrorPopup -> showError(effect.loginResult)
            is LoginViewEffect.DisplayErrorPopup -> showError(effect.loginResult)
            is LoginViewEffect.ClearView -> {
                loginInput.text = null
                passwordInput.text = null
                loginLayout.error = null
                passwordLayout.error = null
            }
            is LoginViewEffect.ConfigureButtonAndError -> {
                loginButton.isEnabled = effect.loginButtonEnabled
                passwordLayout.changeEndIconAndHintColor(effect.eyeIconColor.resId)
                if (!effect.isWrongUserOrPasswordError) {
                    loginLayout.error = null
                    passwordLayout.error = null
                }
            }
        }
    }

    private fun showError(error: LoginResult.Error) {
        val builder = RedesignDialogFragment.Builder().apply {
            iconRes = R.drawable.ca_hand_error
            primaryButtonTextRes = R.string.ok
        }
        when (error) {
            LoginResult.Error.OgsActivationCodeWasNotProvided -> builder.apply {
                requestCode = RequestCode.REQUEST_CODE_OGS_ACTIVATION_CODE_NOT_PROVIDED.code
                messageRes = R.string.log_error_ogs_not_active
                primaryButtonTextRes = R.string.reg_register_title
                cancelButtonText = R.string.cancel
            }
            LoginResult.Error.UsePersonalInformationPermissionMissing -> builder.apply {
                requestCode = RequestCode.REQUEST_CODE_USE_PERSONAL_INFORMATION_MISSING.code
                messageRes = R.string.log_error_permission_missing
                primaryButtonTextRes = R.string.reg_register_title
                cancelButtonText = R.string.cancel
            }
            LoginResult.Error.UserPasswordWasChangeOrUserBlocked -> builder.apply {
                requestCode = RequestCode.REQUEST_CODE_USE_USER_BLOCKED_OR_PASSWORD_WAS_CHANGED.code
                messageRes = R.string.log_error_user_blocked
                primaryButtonTextRes = R.string.log_online_branch
                optionButtonText = R.string.log_support
            }
            LoginResult.Error.UserIsOffline -> builder.apply {
                requestCode = RequestCode.REQUEST_CODE_OFFLINE.code
                messageRes = R.string.error_no_internet_connection_later_text
            }
            else -> builder.apply {
                requestCode = RequestCode.REQUEST_CODE_BACKEND_NOT_AVAILABLE.code
                messageRes = R.string.log_error_backend_not_available
            }
        }
        builder.titleRes = R.string.d_failure_title
        builder.build().show(childFragmentManager, "LOGIN_ERROR_DIALOG_TAG")
    }
}
