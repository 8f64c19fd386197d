/*
 * One-off instructions for the login screen: indicators, field focus and errors, error or
 * maintenance popups, and button configuration. Being sealed, a `when` over it can cover every
 * case.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.onboarding.login.LoginResult

sealed class LoginViewEffect {
    object ShowBusyIndicator : LoginViewEffect()
    object HideBusyIndicator : LoginViewEffect()
    object ClearView : LoginViewEffect()
    object ShowLoading : LoginViewEffect()
    object HideLoading : LoginViewEffect()
    object MoveToPasswordField : LoginViewEffect()
    object ShowLoginFieldErrorAndClear : LoginViewEffect()
    object ShowPasswordFieldError : LoginViewEffect()
    object ShowMaintenanceErrorModal : LoginViewEffect()
    data class ShowErrorPopup(val loginResult: LoginResult.Error) : LoginViewEffect()
    data class DisplayErrorPopup(val loginResult: LoginResult.Error) : LoginViewEffect()
    data class DisplayMaintenancePopup(val redesignDialogFragment: RedesignDialogFragment) :
        LoginViewEffect()

    /**
     * Both flags default to false, so only eyeIconColor is required; a bare instance means no
     * wrong-credentials error and a disabled login button.
     */
    data class ConfigureButtonAndError(
        val isWrongUserOrPasswordError: Boolean = false,
        val loginButtonEnabled: Boolean = false,
        val eyeIconColor: EyeColor
    ) : LoginViewEffect()
}
