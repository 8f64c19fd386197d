/*
 * Closed set of outcomes for checking or submitting an activity, so a when over
 * ActivityValidationResult can cover every case without an else branch.
 */
package de.torvonia.ma.abp.activities

sealed class ActivityValidationResult {
    object Unknown : ActivityValidationResult()
    /**
     * Plain classes such as this one compare by identity, so two results holding the same date are
     * not equal.
     */
    class DateValidationSuccess(val date: Long) : ActivityValidationResult()
    object ConditionFulfilled : ActivityValidationResult()
    object MaxOneActivityInYear : ActivityValidationResult()
    /**
     * Only this case is a data class, so two instances with the same years value compare equal.
     */
    data class MaxOneActivityInYears(val years: Int) : ActivityValidationResult()
    object MaxSomeActivitiesInYear : ActivityValidationResult()
    object MaxActivityInDay : ActivityValidationResult()
    object MaxSomeActivitiesInMonth : ActivityValidationResult()
    object OnlyWomen : ActivityValidationResult()
    object OnlyMen : ActivityValidationResult()
    class TooYoung(val age: Short) : ActivityValidationResult()
    class TooOld(val age: Short) : ActivityValidationResult()
    object ActivitySubmissionOffOrOffline : ActivityValidationResult()
    object DateOutsideOfSubmissionPeriod : ActivityValidationResult()
    object PictureTooSmall : ActivityValidationResult()
    object PictureNotInSupportedFormat : ActivityValidationResult()
    object ActivityAlreadySubmitted : ActivityValidationResult()
    class ActivityCheckOrSubmissionError(errorCode: Int) : ActivityValidationResult()

    /**
     * NotFilled does not extend ActivityValidationResult, so its cases are separate values that a
     * when over the outer type never matches.
     */
    sealed class NotFilled {
        object FieldNotFilledDate : NotFilled()
        object FieldNotFilledPicture : NotFilled()
        object FieldNotFilledFreeText : NotFilled()
    }
}
