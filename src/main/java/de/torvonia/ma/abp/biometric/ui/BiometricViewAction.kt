/*
 * Lists the inputs the biometric view model accepts: flows started through the fragment's methods
 * and the three BiometricPrompt callback outcomes, each one a subclass of this sealed class.
 */
package de.torvonia.ma.abp.biometric.ui

import androidx.biometric.BiometricPrompt

internal sealed class BiometricViewAction {
    object StartAppCodeEncryption : BiometricViewAction()

    data class CompleteAppCodeEncryption(val appCode: CharArray) : BiometricViewAction() {
        /**
         * Arrays compare by reference, so equality and hash use the characters' contents.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CompleteAppCodeEncryption

            if (!appCode.contentEquals(other.appCode)) return false

            return true
        }

        override fun hashCode(): Int = appCode.contentHashCode()

        /**
         * Interpolating the CharArray prints its type and identity hash, not the characters.
         */
        override fun toString(): String = "CompleteAppCodeEncryption(appCode=$appCode)"
    }

    object DecryptAppCode : BiometricViewAction()

    data class OnAuthenticationSucceeded(val result: BiometricPrompt.AuthenticationResult) : BiometricViewAction()
    data class OnAuthenticationError(val errorCode: Int, val errString: CharSequence) : BiometricViewAction()
    object OnAuthenticationFailed : BiometricViewAction()

    object CancelCurrentFlow : BiometricViewAction()
}
