/*
 * Defines the closed set of inputs the enter-app-code screen can send, so a `when` over them can
 * cover every case. Singleton objects carry no data, while the classes carry the entered code, a
 * focus flag, a biometric result or saved state.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode

import android.os.Bundle
import de.torvonia.ma.abp.biometric.AuthResult

internal sealed class EnterAppCodeViewAction {
    class ConfirmAppCode(val enteredAppCode: CharArray) : EnterAppCodeViewAction()
    /**
     * As a data class it compares by value, so two instances with the same flag are equal; the
     * other payload classes compare by identity.
     */
    data class EnteringAppCode(val isAppCodeEmpty: Boolean) : EnterAppCodeViewAction()
    object ShowBiometricPrompt : EnterAppCodeViewAction()
    object GoBack : EnterAppCodeViewAction()
    object RequestGoToAppCodeForgotten : EnterAppCodeViewAction()
    object GoToSupportPage : EnterAppCodeViewAction()
    object GoToOnlineBranch : EnterAppCodeViewAction()
    class ProcessBiometricAuthResult(val result: AuthResult) : EnterAppCodeViewAction()
    class OnInputFocusChanged(val hasFocus: Boolean) : EnterAppCodeViewAction()
    /**
     * RestoreInstanceState brings a previous state in, while SaveInstanceState supplies the Bundle
     * to write into.
     */
    class RestoreInstanceState(val oldState: EnterAppCodeViewState) : EnterAppCodeViewAction()
    class SaveInstanceState(val bundle: Bundle) : EnterAppCodeViewAction()
    object GoToAppCodeChangedScreen : EnterAppCodeViewAction()
    object GoToAppCodeInstructionsScreen : EnterAppCodeViewAction()
}
