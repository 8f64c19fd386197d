/*
 * Lists the one-time effects the biometric setup step of app code entry reacts to: toggling code
 * input, showing the prompt or errors, and requesting that biometric encryption be completed.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric

import de.torvonia.ma.abp.biometric.AuthResult

sealed class EnterAppCodeBiometricSetupViewEffect {
    object EnableAppCodeInput : EnterAppCodeBiometricSetupViewEffect()
    object DisableAppCodeInput : EnterAppCodeBiometricSetupViewEffect()
    object ShowBiometricPrompt : EnterAppCodeBiometricSetupViewEffect()
    object ShowBiometricEncryptionError : EnterAppCodeBiometricSetupViewEffect()
    object RequestCompleteBiometricEncryption : EnterAppCodeBiometricSetupViewEffect()
    /**
     * Carries the failure kind from the biometric authentication result, so the error shown can
     * depend on it.
     */
    data class ShowBiometricAuthError(val errorType: AuthResult.ErrorType) : EnterAppCodeBiometricSetupViewEffect()
}
