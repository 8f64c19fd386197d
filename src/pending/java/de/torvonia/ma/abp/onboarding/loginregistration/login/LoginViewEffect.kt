package de.torvonia.ma.abp.onboarding.loginregistration.login

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.onboarding.login.LoginResult

sealed class LoginViewEffect {
    object ShowBusyIndicator : LoginViewEffect()
    object HideBusyIndicator : LoginViewEffect()
    object ClearView : LoginViewEffect()
    data class DisplayErrorPopup(val loginResult: LoginResult.Error) : LoginViewEffect()
    data class DisplayMaintenancePopup(val redesignDialogFragment: RedesignDialogFragment) :
        LoginViewEffect()

    /**
     * Both flags default to false, so passing only color yields no wrong-credentials error and a
     * disabled login button.
     */
    data class ConfigureButtonAndError(
        val isWrongUserOrPasswordError: Boolean = false,
        val isLoginButtonEnabled: Boolean = false,
        val color: EyeColor
    ) : LoginViewEffect()
}
