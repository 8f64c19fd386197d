/*
 * Declares the closed set of effects emitted for this package, from error text and a security
 * result to remaining tries and biometric prompt and switch signals. Object variants are
 * singletons, so every emission of one is equal to every other. Only
 * RequestCompleteBiometricEncryption holds an array and needs custom equality.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult

sealed class AppCodeChangeViewEffect {
    data class AppCodeChangeError(val errorMessage: String) : AppCodeChangeViewEffect()
    /**
     * The CharArray is compared by content, so two effects with the same characters are equal.
     */
    data class RequestCompleteBiometricEncryption(val appCode: CharArray) : AppCodeChangeViewEffect() {
        // Arrays are compared by content, not by identity
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RequestCompleteBiometricEncryption

            if (!appCode.contentEquals(other.appCode)) return false

            return true
        }

        override fun hashCode(): Int {
            // With a single field, the hash is just the array's content hash. It therefore matches
            // equals without any combining step.
            return appCode.contentHashCode()
        }
    }
    object AppCodeShowDialogMinimalCriteria : AppCodeChangeViewEffect()
    data class SetAppCodeSecurityResult(val securityResult: AppCodeSecurityResult): AppCodeChangeViewEffect()
    /**
     * No range is enforced here, so zero or negative counts are carried unchanged.
     */
    data class InvalidOldAppCodeEntered(val remainingTries: Int): AppCodeChangeViewEffect()
    object ClearFields : AppCodeChangeViewEffect()
    object ShowBiometricPrompt
        : AppCodeChangeViewEffect()
    object ShowBiometricEncryptionError : AppCodeChangeViewEffect()
    object CancelBiometricEncryption : AppCodeChangeViewEffect()
    /**
     * Two instances are equal only when their flags match. An effect with true is therefore
     * distinct from one with false.
     */
    data class ShowBiometricAuthError(val permanentUnavailable: Boolean): AppCodeChangeViewEffect()
    object DisableUseBiometricsSwitch
        : AppCodeChangeViewEffect()

    object EnableUseBiometricsSwitch
        : AppCodeChangeViewEffect()

    object NoInternetConnectionError
        : AppCodeChangeViewEffect()
}
