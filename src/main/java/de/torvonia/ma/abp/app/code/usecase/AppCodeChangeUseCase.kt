/*
 * Handles changing an existing app code. Validation of the new code runs synchronously through
 * RequestSetAppCodeCallable. Rating goes through rateAppCode, which it shares with
 * AppCodeDefinitionUseCase. The retry counter lives in AppCodeUtils and the stored policy in
 * AppCodePreferences.
 */
package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization
import io.reactivex.Completable
import unnamed.RequestSetAppCodeCallable

/**
 * Checks a new app code (online only), counts failed tries of the old one and, after a change,
 * resets the tries and stores the policy.
 */
class AppCodeChangeUseCase(
    val customization: Customization,
    val appCodeUtils: AppCodeUtils,
    val appCodeRequirementErrorMessageResolver: AppCodeRequirementErrorResolver,
    val appCodePreferences: AppCodePreferences,
    val appCodeSecuredStorage: AppCodeSecuredStorage,
    val networkManager: NetworkManager
) {
    /**
     * The callable runs on the caller's thread, unlike the Single-returning variant in
     * AppCodeDefinitionUseCase.
     */
    fun requestSetAppCode(appCode: CharArray, appCodeRepeat: CharArray): AppCodeRequirementsCheckResult =
        RequestSetAppCodeCallable(0, this, appCode, appCodeRepeat).call() as AppCodeRequirementsCheckResult

    fun checkAppCodeSecurity(text: CharSequence?): AppCodeSecurityResult = rateAppCode(appCodeUtils, customization, text)

    /**
     * Each call counts one failed try before returning the tries left, so calling it just to
     * display the count also uses up a try.
     */
    fun getRemainingUnlockTries(): Int = appCodeUtils.decrementAndGetRemainingUnlockTries()

    fun onAppCodeSuccessfulyUsed(): Completable = Completable.fromAction {
        appCodeUtils.resetAppCodeRetryCount()
        // A null passwordPolicy throws here, after the retry count has already been reset, and the
        // Completable errors.
        appCodePreferences.setPasswordPolicy(checkNotNull(customization.passwordPolicy))
    }
}
