/*
 * Checked exception raised by the cache, carrying an int error code alongside the usual message.
 * The code defaults to CacheGenericErrorCode (0) when only a message is given, and toString joins
 * code and message on one line.
 */
package com.sap.mobile.lib.cache;

/**
 * Exception specific to cache operations.
 * 
 */

@Deprecated
public class CacheException extends Exception {

    /**
     * Cache uses this code whenever it wraps a caught failure.
     */
    public final static int CacheGenericErrorCode = 0;
    // error cases added for cache class.

    public static final int APPLICATION_USER_ALREADY_REGISTERED = 70001;
    public static final int APPLICATION_USER_NOT_REGISTERED = 70002;
    public static final int REGISTRATION_FAILED_UNKNOWN_ERROR = 70003;
    public static final int SUP_INTERNAL_PARSING_ERROR = 70005;
    public static final int ANY_INPUT_FIELD_NULL = 70000;
    public static final int UPDATE_SETTINGS_CONTAINS_READONLY_FIELDS = 70008;
    public static final int EMPTY_RESPONSE_FROM_SERVER = 70006;
    public static final int SINGLETON_INITIALIZATION_FAILED = 70007;
    public static final int CAPTCHA_LISTENER_NULL = 70009;
    public static final int INVALID_MODULE_ID = 73004;
    public static final int CLASS_INITIALIZATION_FAILED = 70010;
    public static final int E2E_NOT_STARTED = 70011;
    public static final int BTX_UPLOAD_ERROR = 70012;

    public static final int APPLICATION_ID_NULL = 71001;
    public static final int JSON_PARSING_FAILED = 71002;

    public static final int HTTP_ERROR = 80001;
    public static final int PARSE_ERROR = 80002;
    public static final int NETWORK_ERROR = 80003;
    public static final int AUTHENTICATION_ERROR = 80004;

    /**
     * Public and mutable; the String-only constructor leaves it at 0.
     */
    public int errorCode = CacheGenericErrorCode;

    public CacheException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /**
     * Get the error code.
     * 
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        // Example: code 0 with message x gives Error: 0 Message: x. An empty message is left out,
        // but a null one, as from the int-only constructor, is not equal to an empty string and
        // yields Message: null.
        String output = "Error: " + errorCode;
        if (!"".equals(this.getMessage())) {
            output += " Message: " + this.getMessage();
        }
        return output;
    }

    public CacheException(String message) {
        super(message);
    }

    public CacheException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

}
