/*
 * Defines the closed set of effects the enter-app-code screen reacts to: error displays,
 * busy-indicator toggles, the biometric prompt, hiding the keyboard and finishing entry.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode

import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.onboarding.login.LoginResult

internal sealed class EnterAppCodeViewEffect {
    data class ShowLoginError(val error: LoginResult.Error) : EnterAppCodeViewEffect()
    object ShowNoInternetConnectionError : EnterAppCodeViewEffect()
    /**
     * Carries a ready-built dialog rather than error details.
     */
    data class ShowMaintenanceError(val dialog: RedesignDialogFragment) : EnterAppCodeViewEffect()
    data class ShowBiometricAuthError(val errorType: AuthResult.ErrorType) : EnterAppCodeViewEffect()
    /**
     * Showing and hiding are separate objects, so consumers pair them.
     */
    object ShowBusyIndicator : EnterAppCodeViewEffect()
    object HideBusyIndicator : EnterAppCodeViewEffect()
    object ShowBiometricPrompt : EnterAppCodeViewEffect()
    object HideKeyboard : EnterAppCodeViewEffect()
    object AppCodeEntryFinished : EnterAppCodeViewEffect()
}
