/*
 * Lists the inputs that the biometric setup screen sends to its view model, each turned into a
 * Completable by onAction.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric

import android.os.Bundle
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState

sealed class EnterAppCodeBiometricSetupViewAction {
    /**
     * The view model writes the current state into this Bundle.
     */
    data class SaveInstanceState(val outState: Bundle) : EnterAppCodeBiometricSetupViewAction()
    data class RestoreInstanceState(val state: EnterAppCodeViewState) : EnterAppCodeBiometricSetupViewAction()
    data class OnInputFocusChanged(val hasFocus: Boolean) : EnterAppCodeBiometricSetupViewAction()
    data class EnteringAppCode(val isAppCodeEmpty: Boolean) : EnterAppCodeBiometricSetupViewAction()
    /**
     * Data classes compare arrays by reference, so equals and hashCode here use the content. The
     * array is zeroed after validation, so both results change afterwards.
     */
    data class ConfirmAppCode(val appCode: CharArray) : EnterAppCodeBiometricSetupViewAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ConfirmAppCode

            if (!appCode.contentEquals(other.appCode)) return false

            return true
        }

        override fun hashCode(): Int {
            return appCode.contentHashCode()
        }
    }
    /**
     * GoBack carries no data, so one object serves every request.
     */
    object GoBack : EnterAppCodeBiometricSetupViewAction()
}
