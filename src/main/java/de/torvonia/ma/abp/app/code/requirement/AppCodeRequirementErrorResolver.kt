/*
 * Turns a failed app-code requirement check into a user-facing message built from string
 * resources. getErrorMessage picks the resource for each result and routes every failure except
 * the mismatch of the two entries through prependAppCodeErrorPreText. The policy supplies the
 * number formatted into the length and unique-character texts.
 */
package de.torvonia.ma.abp.app.code.requirement

import android.content.Context
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy

open class AppCodeRequirementErrorResolver(
    val context: Context
) {

    /**
     * Maps only failed checks to a message: the success results, the empty old code and no connection throw, so
     * callers must filter them out first. A null policy passes null as the format argument for the
     * length and unique-count texts.
     */
    open fun getErrorMessage(checkResult: AppCodeRequirementsCheckResult, policy: PasswordPolicy?): String {
        // The when lists every enum entry and has no else branch, so adding a new result value
        // makes this stop compiling until it gets a branch.
        return when (checkResult) {
            AppCodeRequirementsCheckResult.APP_CODE_MIN_LENGTH_ERROR -> {
                // Example: with lengthRequired 8, the resource is formatted with 8 and then gets
                // the pretext and one space in front of it.
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_under_min_length, policy?.lengthRequired))
            }
            AppCodeRequirementsCheckResult.APP_CODE_NOT_IDENTICAL_ERROR -> {
                // The mismatch text is returned as it is, without the pretext.
                context.getString(R.string.appcode_error_identical)
            }
            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_DIGIT -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_digit))
            }
            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_LOWER -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_lower))
            }
            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UPPER -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_upper))
            }
            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_SPECIAL -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_special))
            }
            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UNIQUE -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_under_min_unique, policy?.uniqueCharsRequired))
            }
            AppCodeRequirementsCheckResult.OLD_APP_CODE_EMPTY_ERROR,
            AppCodeRequirementsCheckResult.APP_CODE_MINIMAL_CRITERIA_FILLED,
            AppCodeRequirementsCheckResult.APP_CODE_OK,
            AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION -> {
                throw UnsupportedOperationException("This case doesn't have an error message")
            }
        }
    }

    /**
     * Joins the pretext resource and the given message with a single space; it is public, so it
     * can be used outside getErrorMessage.
     */
    fun prependAppCodeErrorPreText(errorMessage: String): String {
        return "${context.getString(R.string.appcode_error_pretext)} $errorMessage"
    }
}
