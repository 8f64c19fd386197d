/*
 * Handles first-time app-code setup. Validation is wrapped in a Single, so it runs on whichever
 * scheduler subscribes. rateAppCode turns typed text into a security level and is internal, so
 * AppCodeChangeUseCase uses it too. A change to its order of checks affects both flows.
 */
package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.ui.webview.clear
import de.torvonia.ma.abp.customization.Customization
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.RequestSetAppCodeCallable

/**
 * Checks a new app code against the password policy (online only) and stores the policy once the
 * code is set.
 */
class AppCodeDefinitionUseCase(
    val customization: Customization,
    val appCodeUtils: AppCodeUtils,
    val appCodeRequirementErrorMessageResolver: AppCodeRequirementErrorResolver,
    val appCodePreferences: AppCodePreferences,
    val appCodeSecuredStorage: AppCodeSecuredStorage,
    val networkManager: NetworkManager
) {
    /**
     * The callable is only built here and runs when the Single is subscribed; map casts its
     * untyped result to the check result.
     */
    fun requestSetAppCodeResult(appCode: CharArray, appCodeRepeat: CharArray): Single<AppCodeRequirementsCheckResult> =
        Single.fromCallable(RequestSetAppCodeCallable(1, this, appCode, appCodeRepeat)).map { it as AppCodeRequirementsCheckResult }

    /** Rates the code: optimal criteria HIGH, minimal ones MIDDLE, else LOW; empty INITIAL_STATE. */
    fun checkAppCodeSecurity(text: CharSequence?): AppCodeSecurityResult = rateAppCode(appCodeUtils, customization, text)

    /**
     * Unlike the change flow, this leaves the retry count untouched; a null passwordPolicy makes
     * the Completable fail.
     */
    fun onAppCodeSuccessfulyUsed(): Completable =
        Completable.fromAction { appCodePreferences.setPasswordPolicy(checkNotNull(customization.passwordPolicy)) }
}

internal fun rateAppCode(appCodeUtils: AppCodeUtils, customization: Customization, text: CharSequence?): AppCodeSecurityResult {
    // toString and toCharArray give a fresh array, so clearing it later leaves the caller's text
    // alone; null becomes an empty array.
    val appCode = text?.toString()?.toCharArray() ?: CharArray(0)
    val securityResult = if (appCode.isNotEmpty()) {
        // The policy is read only for non-empty input, so null or empty text yields INITIAL_STATE
        // even when no policy is configured. Optimal criteria are tested before minimal ones, so a
        // code meeting both is rated HIGH.
        val policy = checkNotNull(customization.passwordPolicy)
        if (appCodeUtils.passwordMeetOptimalCriteria(appCode, policy)) {
            AppCodeSecurityResult.APP_CODE_SECURITY_HIGH
        } else if (appCodeUtils.passwordMeetMinimalCriteria(appCode, policy)) {
            AppCodeSecurityResult.APP_CODE_SECURITY_MIDDLE
        } else {
            AppCodeSecurityResult.APP_CODE_SECURITY_LOW
        }
    } else {
        AppCodeSecurityResult.APP_CODE_SECURITY_INITIAL_STATE
    }
    // The copy is passed to clear only after the rating is chosen, and this also happens in the
    // empty case.
    appCode.clear()
    return securityResult
}
