/*
 * Declares the closed set of inputs the App Code definition screen can send, so a when over
 * AppCodeDefinitionViewAction can cover every case without an else branch.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine

import de.torvonia.ma.abp.biometric.AuthResult

/**
 * Lets the user set an App Code
 */

sealed class AppCodeDefinitionViewAction {
    class RequestSetAppCode(val appCode: CharArray, val appCodeRepeat: CharArray) : AppCodeDefinitionViewAction()
    class SetAppCode(val appCode: CharArray) : AppCodeDefinitionViewAction()
    data class UseBiometricSettingsChanged(val isActive: Boolean) : AppCodeDefinitionViewAction()
    class ProcessBiometricAuthResult(val result: AuthResult) : AppCodeDefinitionViewAction()
    object OnShowInstructions : AppCodeDefinitionViewAction()
    object OnClearFields : AppCodeDefinitionViewAction()
    object CheckBiometricAvailability : AppCodeDefinitionViewAction()
    /**
     * Both texts are nullable CharSequence, unlike the CharArray codes of RequestSetAppCode, so
     * either field may be empty or null here.
     */
    class CompareAppCodes(val text: CharSequence?, val repeat: CharSequence?) : AppCodeDefinitionViewAction()
}
