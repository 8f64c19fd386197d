package de.torvonia.ma.abp.app.code.requirement;

/**
 * This enum is used to report the validity of the app code entered and to select an error message
 */
public enum AppCodeRequirementsCheckResult {
    /**
     * Constant order fixes ordinal() and compareTo, so inserting or reordering entries changes
     * both.
     */
    APP_CODE_MIN_LENGTH_ERROR,
    APP_CODE_NOT_IDENTICAL_ERROR,
    APP_CODE_REQUIRES_DIGIT,
    APP_CODE_REQUIRES_LOWER,
    APP_CODE_REQUIRES_UPPER,
    APP_CODE_REQUIRES_SPECIAL,
    APP_CODE_REQUIRES_UNIQUE,
    OLD_APP_CODE_EMPTY_ERROR,
    APP_CODE_MINIMAL_CRITERIA_FILLED, APP_CODE_OK,
    /**
     * To be used if no internet connection could be established
     */
    NO_INTERNET_CONNECTION,
}
