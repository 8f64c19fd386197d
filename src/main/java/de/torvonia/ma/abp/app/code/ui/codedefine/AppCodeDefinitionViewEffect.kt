/*
 * Declares the closed set of one-off outputs for the App Code definition screen, from errors and
 * prompts to clearing fields and toggling the biometric switch; cases without data are singletons,
 * and cases with data are data classes compared by value.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult

/**
 * Lets the user set an App Code
 */

sealed class AppCodeDefinitionViewEffect {
    data class AppCodeDefinitionError(val errorMessage: String) : AppCodeDefinitionViewEffect()
    data class SetAppCodeSecurityResult(val securityResult: AppCodeSecurityResult) : AppCodeDefinitionViewEffect()
    object AppCodeShowDialogMinimalCriteria : AppCodeDefinitionViewEffect()
    object NoInternetConnectionError : AppCodeDefinitionViewEffect()
    object ShowBusyIndicator : AppCodeDefinitionViewEffect()
    object ShowBiometricPrompt : AppCodeDefinitionViewEffect()
    data class RequestCompleteBiometricEncryption(val appCode: CharArray) : AppCodeDefinitionViewEffect() {
        // Arrays are compared by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using is keeps equality symmetric, so null or any
            // other effect type returns false.
            if (javaClass != other?.javaClass) return false

            other as RequestCompleteBiometricEncryption

            if (!appCode.contentEquals(other.appCode)) return false

            return true
        }

        override fun hashCode(): Int {
            // Derived from the array's content to stay consistent with equals: two effects holding
            // equal codes get equal hashes, as HashSet and HashMap require.
            return appCode.contentHashCode()
        }
    }
    object CancelBiometricEncryption : AppCodeDefinitionViewEffect()
    data class ShowBiometricAuthError(val permanentUnavailable: Boolean) : AppCodeDefinitionViewEffect()
    object ShowBiometricEncryptionError : AppCodeDefinitionViewEffect()
    object ClearFields : AppCodeDefinitionViewEffect()
    object EnableUseBiometricsSwitch : AppCodeDefinitionViewEffect()
    object DisableUseBiometricsSwitch : AppCodeDefinitionViewEffect()

}
