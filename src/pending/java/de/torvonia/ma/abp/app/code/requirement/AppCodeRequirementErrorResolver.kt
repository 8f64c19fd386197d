package de.torvonia.ma.abp.app.code.requirement

import android.content.Context
import de.torvonia.ma.abp.app.code.R
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy

open class AppCodeRequirementErrorResolver(
    val context: Context
) {

    /**
     * Maps only failed checks to a message: the success results and WEAK_OR_INVALID throw, so
     * callers must filter them out first. A null policy passes null as the format argument for the
     * length and unique-count texts.
     */
    open fun getErrorMessage(checkResult: AppCodeRequirementsCheckResult, policy: PasswordPolicy?): String {
        return when (checkResult) {
            AppCodeRequirementsCheckResult.UNDER_MIN_LENGTH -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_under_min_length, policy?.lengthRequired))
            }
            // Unlike the other failures, this message is shown without the shared pretext.
            AppCodeRequirementsCheckResult.IDENTICAL_DIGITS -> {
                context.getString(R.string.appcode_error_identical)
            }
            AppCodeRequirementsCheckResult.MISSING_DIGIT -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_digit))
            }
            AppCodeRequirementsCheckResult.MISSING_LOWERCASE -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_lower))
            }
            AppCodeRequirementsCheckResult.MISSING_UPPERCASE -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_upper))
            }
            AppCodeRequirementsCheckResult.MISSING_SPECIAL -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_pw_requires_single_special))
            }
            AppCodeRequirementsCheckResult.UNDER_MIN_UNIQUE -> {
                prependAppCodeErrorPreText(context.getString(R.string.appcode_error_under_min_unique, policy?.uniqueCharsRequired))
            }
            AppCodeRequirementsCheckResult.SUCCESS_LONG,
            AppCodeRequirementsCheckResult.WEAK_OR_INVALID,
            AppCodeRequirementsCheckResult.SUCCESS_OK,
            AppCodeRequirementsCheckResult.SUCCESS_STRONG -> {
                throw UnsupportedOperationException("This case doesn't have an error message")
            }
        }
    }

    /**
     * The pretext and the message are joined with a single space.
     */
    fun prependAppCodeErrorPreText(errorMessage: String): String {
        return "${context.getString(R.string.appcode_error_pretext)} $errorMessage"
    }
}
