/*
 * Lists the inputs the login view sends to DefaultLoginViewModel.onAction, which handles each
 * subclass in its own branch.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

sealed class LoginViewAction {
    /**
     * As a plain class it gets identity equality and the default toString, so the char arrays
     * never appear in its string form.
     */
    class OnLoginButtonClicked(val userName: CharArray, val password: CharArray, val inOnboardingFlow: Boolean) :
        LoginViewAction()

    /**
     * requestCode must be one of DefaultLoginViewModel.RequestCode's values.
     */
    data class OnDialogResult(val requestCode: Int, val result: RedesignDialogResult) : LoginViewAction()

    data class OnLoginOrPasswordStateChanged(
        val isLoginEmpty: Boolean,
        val isPasswordEmpty: Boolean,
    ) : LoginViewAction()

    object OnForgetPasswordClicked : LoginViewAction()

    object OnClearView : LoginViewAction()
}
