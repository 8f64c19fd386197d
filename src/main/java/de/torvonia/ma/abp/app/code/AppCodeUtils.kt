/*
 * Validates a new app code against a PasswordPolicy and tracks how many unlock attempts remain.
 * checkAppCode tests the required rules in a fixed order and reports the first one broken. It then
 * uses the minimal and optimal checks, both built on the two validate helpers, to tell an
 * acceptable code from a strong one. The retry count lives in AppCodePreferences and is rewritten
 * through its model store.
 */
package de.torvonia.ma.abp.app.code

import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.bankselection.containsAtLeastGivenNumberOfUniqueCharacter
import de.torvonia.ma.abp.bankselection.containsAtLeastOneDigit
import de.torvonia.ma.abp.bankselection.containsAtLeastOneLowerCase
import de.torvonia.ma.abp.bankselection.containsAtLeastOneSpecialCharacter
import de.torvonia.ma.abp.bankselection.containsAtLeastOneUpperCase
import de.torvonia.ma.abp.core.android.ui.webview.intToBoolean
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import timber.log.Timber

open class AppCodeUtils(
    val customization: Customization,
    val appCodePreferences: AppCodePreferences
) {
    /**
     * Returns the result of the first branch that matches, so a code that is too short reports the
     * length error even when the repeat differs. For example, with lengthRequired 6, code "abc1"
     * and repeat "abc2" give APP_CODE_MIN_LENGTH_ERROR.
     */
    open fun checkAppCode(appCode: CharArray, appCodeRepeat: CharArray, passwordPolicy: PasswordPolicy): AppCodeRequirementsCheckResult {
        return when {
            appCode.size < passwordPolicy.lengthRequired -> {
                AppCodeRequirementsCheckResult.APP_CODE_MIN_LENGTH_ERROR
            }
            // && binds tighter than ||, so any content difference between code and repeat lands
            // here, including an empty repeat. contentEquals alone already catches differing
            // lengths.
            appCode.size > 0 && appCodeRepeat.size > 0 && appCode.size != appCodeRepeat.size || !appCode.contentEquals(appCodeRepeat) -> {
                AppCodeRequirementsCheckResult.APP_CODE_NOT_IDENTICAL_ERROR
            }
            passwordPolicy.digitRequired && !appCode.containsAtLeastOneDigit() -> AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_DIGIT
            passwordPolicy.upperRequired && !appCode.containsAtLeastOneUpperCase() -> AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UPPER
            passwordPolicy.lowerRequired && !appCode.containsAtLeastOneLowerCase() -> AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_LOWER
            passwordPolicy.specialRequired && !appCode.containsAtLeastOneSpecialCharacter() -> AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_SPECIAL
            // A uniqueCharsRequired of 0 turns this rule off.
            passwordPolicy.uniqueCharsRequired != 0 && !appCode.containsAtLeastGivenNumberOfUniqueCharacter(passwordPolicy.uniqueCharsRequired) -> AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UNIQUE
            // The minimal check repeats the required rules already passed above, so it holds
            // whenever this line is reached. The outcome therefore turns on the optimal rules:
            // failing any one of them gives MINIMAL_CRITERIA_FILLED, and meeting all of them gives
            // APP_CODE_OK.
            !passwordMeetOptimalCriteria(appCode, passwordPolicy) && passwordMeetMinimalCriteria(appCode, passwordPolicy) -> AppCodeRequirementsCheckResult.APP_CODE_MINIMAL_CRITERIA_FILLED
            else -> AppCodeRequirementsCheckResult.APP_CODE_OK
        }
    }

    /**
     * Stores one less than the current count and returns it. requireData throws if nothing is
     * stored, and the value is not clamped, so 0 becomes -1.
     */
    open fun decrementAndGetRemainingUnlockTries(): Int {
        val remainingRetryCount = appCodePreferences.requireData().remainingRetryCount - 1
        appCodePreferences.modelStore.save(appCodePreferences.requireData().copy(
            remainingRetryCount = remainingRetryCount
        ))
        return remainingRetryCount
    }

    /**
     * Resets the count to the calculatedRetryLimit of the policy from Customization, not the
     * stored policy, which copy keeps unchanged. With no policy it only logs and leaves the count
     * as it was.
     */
    open fun resetAppCodeRetryCount() {
        val passwordPolicy = customization.passwordPolicy
        if (passwordPolicy != null) {
            appCodePreferences.modelStore.save(appCodePreferences.requireData().copy(
                remainingRetryCount = passwordPolicy.calculatedRetryLimit
            ))
        } else {
            Timber.wtf("Cannot resetAppCodeRetryCount because PasswordPolicy is null")
        }
    }

    open fun passwordMeetMinimalCriteria(text: CharArray, passwordPolicy: PasswordPolicy): Boolean {
        with(text) {
            with(passwordPolicy) {
                return text.size >= lengthRequired &&
                    validateDigitAndLettersCriteria(text, digitRequired, upperRequired, lowerRequired) &&
                    validateAnotherCharsCriteria(text, specialRequired, uniqueCharsRequired)
            }
        }
    }

    /**
     * Same shape as the minimal check but uses the optimal length and flags. The optimal flags are
     * ints turned into Booleans by intToBoolean.
     */
    open fun passwordMeetOptimalCriteria(text: CharArray, passwordPolicy: PasswordPolicy): Boolean {
        with(text) {
            with(passwordPolicy) {
                return text.size >= lengthOptimal &&
                    validateDigitAndLettersCriteria(text, intToBoolean(digitOptimalAsInt), intToBoolean(upperOptimalAsInt), intToBoolean(lowerOptimalAsInt)) &&
                    validateAnotherCharsCriteria(text, intToBoolean(specialOptimalAsInt), uniqueCharsOptimal)
            }
        }
    }

    /**
     * Checks only the enabled rules and returns false at the first failure; with all flags false
     * it returns true. For example, "abc" fails with digit=true, and passes with digit=false and
     * lower=true.
     */
    fun validateDigitAndLettersCriteria(password: CharArray, digit: Boolean, upper: Boolean, lower: Boolean): Boolean {
        password.run {
            var isOk = true
            if (digit) {
                isOk = containsAtLeastOneDigit()
                if (!isOk) {
                    return false
                }
            }
            if (upper) {
                isOk = containsAtLeastOneUpperCase()
                if (!isOk) {
                    return false
                }
            }
            if (lower) {
                isOk = containsAtLeastOneLowerCase()
                if (!isOk) {
                    return false
                }
            }
            return isOk
        }
    }

    /**
     * Same pattern for special characters and a unique-character count; a count of 0 or less skips
     * the count rule.
     */
    fun validateAnotherCharsCriteria(password: CharArray, special: Boolean, uniqueChars: Int): Boolean {
        password.run {
            var isOk = true
            if (special) {
                isOk = containsAtLeastOneSpecialCharacter()
                if (!isOk) {
                    return false
                }
            }
            if (uniqueChars > 0) {
                isOk = containsAtLeastGivenNumberOfUniqueCharacter(uniqueChars)
                if (!isOk) {
                    return false
                }
            }
            return isOk
        }
    }
}
