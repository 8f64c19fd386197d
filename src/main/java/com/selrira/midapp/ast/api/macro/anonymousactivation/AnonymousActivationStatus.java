/*
 * Pairs each anonymous activation outcome with an explanatory message and an integer key taken
 * from the matching ActivationResult code when the enum constants are created.
 */
package com.selrira.midapp.ast.api.macro.anonymousactivation;

import app.ast.bridge.ActivationResult;

/**
 * Different status codes of the activation process.
 */
public enum AnonymousActivationStatus {


    /**
     * The only success value; every other constant names a failure and what to check.
     */
    OK("The anonymous activation was successful.", ActivationResult.ANONYMOUS_ACTIVATION_OK.getCode()),

    INTERNAL_ERROR("An unexpected error occurred. Please try again. If the problem persists, please contact ExampleCorp with the error code and a corresponding SDK log.", ActivationResult.ANONYMOUS_ACTIVATION_UNSPECIFIED_INTERNAL_ERROR.getCode()),

    /**
     * The SSMS marks this SDK version as requiring an update before activation can continue.
     */
    UPDATE_NECESSARY("The current SDK version is marked for a necessary update in the SSMS. Change the app version accordingly or disable the update " +
            "in order to continue.", ActivationResult.ANONYMOUS_ACTIVATION_UPDATE_NECESSARY.getCode()),

    REGISTER_APP("The current version of the App is not registered in the SSMS. Anonymous activation does not support App registration. Please register " +
            "the App without anonymous activation in order to continue.", ActivationResult.ANONYMOUS_ACTIVATION_APP_NOT_REGISTERED.getCode()),

    SSMS_NOT_REACHABLE("There was a problem connecting to the SSMS servers. Please check your internet connection " +
            "and try again. If the problem persists, please check the SSMS state and its reachability from another client.", ActivationResult.ANONYMOUS_ACTIVATION_SSMS_NOT_REACHABLE.getCode()),

    /**
     * Unlike SSMS_NOT_REACHABLE, the failing endpoint here is the anonymous activation server, not
     * the SSMS.
     */
    ANONYMOUS_ACTIVATION_NOT_REACHABLE("There was a problem connecting to the anonymous activation servers. Please check your internet connection " +
            "and try again. If the problem persists, please check the SSMS state and its reachability from another client.", ActivationResult.ANONYMOUS_ACTIVATION_NOT_REACHABLE.getCode()),

    SSL_ERROR("There was a network security (SSL) problem connecting to our servers. Check trusted_certs.pem for valid certificates. Please check certificates for validity.", ActivationResult.ANONYMOUS_ACTIVATION_SSL_ERROR.getCode()),

    /**
     * Here the HTTP Basic credentials are rejected rather than the certificates; compare
     * SSL_ERROR.
     */
    BASIC_AUTHENTICATION_FAILED("There was a network security (http Basic Authentication) problem connecting to our servers. " +
            "Check if username/password used for anonymous activation matches the settings in SSMS.", ActivationResult.ANONYMOUS_ACTIVATION_BASIC_AUTHENTICATION_FAILED.getCode());

    /**
     * Numeric code taken from the matching ActivationResult entry, so both sides use the same
     * value.
     */
    public int key;

    /**
     * Human-readable explanation including the suggested next step.
     */
    public String message;

    /**
     * Parameters come message first and key second, the reverse of the field declaration order.
     */
    AnonymousActivationStatus(String message, int key) {

        this.key = key;
        this.message = message;

    }

}
