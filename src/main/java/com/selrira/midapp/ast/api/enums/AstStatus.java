package com.selrira.midapp.ast.api.enums;

import java.security.InvalidParameterException;

/**
 * Sets of Return values which an action can return.
 */
public enum AstStatus {
    /***
     * No error occurred, everything OK.
     */
    OK(0),
    /***
     * New update can be performed, but it is not necessary.
     */
    UPDATE_AVAILABLE(1),
    /***
     * Activation for a dedicated certificate necessary.
     */
    ACTIVATE_CERTIFICATE(2),
    /***
     * Application was already registered.
     */
    APP_REGISTERED(3),
    /***
     * Operation cancelled by the user.
     */
    USER_CANCEL(4),
    /***
     * Timeout in user interaction occurred.
     */
    USER_CONFIRMATION_TIMEOUT(5),
    /***
     * Invalid PIN entered.
     */
    INVALID_PIN(6),
    /***
     * Invalid format for new PIN.
     */
    INVALID_NEW_PIN_FORMAT(7),
    /***
     * Invalid entered activation code
     */
    INVALID_ACTIVATION_CODE(8),
    /***
     * Unknown SSM version.
     */
    UNKNOWN_VERSION(9),
    /***
     * Unknown type from cilent.
     */
    UNKNOWN_CLIENT_TYPE(10),
    /***
     * New update is necessary.
     */
    UPDATE_NECESSARY(11),
    /***
     * Wrong web service password.
     */
    WRONG_CREDENTIALS(12),
    /***
     * Unknown certificate.
     */
    UNKNOWN_CERTIFICATE(13),
    /***
     * Server raised a unknown error (e.g. appl. config error).
     */
    INTERNAL_ERROR(14),
    /**
     * Activation code is expired on server
     */
    ACTIVATION_CODE_EXPIRED(15),
    /**
     * Certificate is locked on Server
     */
    LOCKED_CERTIFICATE(16),
    /**
     * User is locked on Server (too much wrong pin input)
     */
    LOCKED_USER(17),
    /**
     * Invalid puk entered.
     */
    INVALID_PUK(18),
    /***
     * Property (key) does not exists.
     */
    PROPERTY_NOT_EXISTS(19),
    /***
     * Invalid key length.
     */
    INVALID_KEY_LENGTH(20),
    /***
     * Not unique
     */
    NOT_UNIQUE(21),
    /***
     * Length of the String for the text mode ist too long.
     */
    TEXT_TOO_LONG(22),
    /***
     * Invalid state
     */
    INVALID_STATE(23),
    /***
     * Invalid Device.
     */
    INVALID_DEVICE(24),
    /**
     * A parameter, resp. an object reference is wrong, invalid or null.
     */
    INVALID_PARAMETER(25),
    /**
     * Invalid ID
     */
    INVALID_USER_ID(26),

    USER_ID_ALREADY_EXISTS(27),
    /**
     * Device was not found
     */
    DEVICE_NOT_FOUND(28),
    /***
     * The client is not yet registered or should register the app again
     * (on server).
     */
    REGISTER_APP(29),

    MISMATCHED_USER(30),
    /**
     * Error describes a negative operation.
     */
    NEGATIVE(31),
    /***
     * Read only property for the current Keystorage
     */
    READ_ONLY(32),
    /**
     * The certificate is temporary locked
     */
    TEMPORARY_LOCKED(33),

    NOT_SUSPENDED(34),

    INVALID_PASSWORD(35),

    PASSWORD_BLOCKED(36),

    ATC_EXPIRES_SOON(37),

    ATC_EXPIRED(38),

    NOT_REACHABLE(39),

    PIN_BLOCKED(40),

    ACCESS_DENIED(41),

    PROPERTY_EXISTS(42),

    TENANT_ID_ALREADY_SET(43),

    NOT_AVAILABLE(44),

    UNINITIALIZED(45),
    MANUAL_IMPORT(46),

    SYNCHRONIZATION_IMPORT(47),

    ALREADY_CREATED(48),

    INVALID_KEY(49),
    /***
     * general error
     */
    FAILED(50),


    LOGIN_REQUIRED(51),

    ALREADY_INITIALIZED(52);


    /**
     * Codes run 0 to 52 without gaps in declaration order, so key equals ordinal(). New constants
     * need codes above 52 so existing codes keep their meaning.
     */
    public int key;

    AstStatus(int key) {
        this.key = key;
    }

    /**
     * Returns null for an unknown code. findOrMiss is the variant that fails instead.
     */
    public static AstStatus find(int key) {
        for (AstStatus status : values()) {
            if (status.key == key) {
                return status;
            }
        }
        return null;
    }

    /**
     * Same scan as find, but an unknown code throws. For 99 the message reads "AstStatus for code
     * 99 missing".
     */
    public static AstStatus findOrMiss(int key) {
        for (AstStatus status : values()) {
            if (status.key == key) {
                return status;
            }
        }
        // InvalidParameterException extends IllegalArgumentException, so it is unchecked and
        // callers are not forced to catch it.
        throw new InvalidParameterException("AstStatus for code " + key + " missing");
    }
}
