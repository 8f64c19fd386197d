/*
 * Defines the error exceptions for Selrira calls, each built on one message formed from an error
 * status, an optional event id and an optional reason. Fixed failures are singleton objects
 * holding only a status string, while classes such as ActivationCodeInvalidError and UnknownError
 * take status and event id from the caller; IllegalStateError and WrongImplError also accept a
 * reason.
 */
package de.torvonia.common.selrira

/**
 * An errorEventId of 0 means no event id and is left out of the message. ("INVALID_PIN", 5, "x")
 * gives "Selrira error code: INVALID_PIN, eventId: 5, reason: x".
 */
public abstract class SelriraErrorException(
    public val errorStatus: String,
    public val errorEventId: Int = 0,
    reason: String? = null
) : SelriraException(
    (if (errorEventId != 0)
        "Selrira error code: $errorStatus, eventId: $errorEventId"
    else
        "Selrira error code: $errorStatus") +
        (reason?.let { ", reason: $reason" } ?: "")
) {
    // Objects take the defaults, so errorEventId is 0 and the message here is "Selrira error code:
    // ACTIVATION_CODE_EXPIRED".
    public object ActivationCodeExpiredError : SelriraErrorException("ACTIVATION_CODE_EXPIRED")

    // The caller passes both values; an event id of 0 still drops out of the message.
    public class ActivationCodeInvalidError(
        errorStatus: String,
        errorEventId: Int
    ) : SelriraErrorException(errorStatus, errorEventId)

    public class AppVersionUnsupportedError(
        errorStatus: String,
        errorEventId: Int
    ) : SelriraErrorException(errorStatus, errorEventId)

    public object DeviceNotSupportedError : SelriraErrorException("INVALID_DEVICE")

    // The message parameter feeds the reason, so ("X", 0, "m") reads "Selrira error code: X,
    // reason: m".
    public class IllegalStateError(
        errorStatus: String,
        errorEventId: Int = 0,
        message: String? = null
    ) : SelriraErrorException(errorStatus, errorEventId, message)

    public object NetworkError : SelriraErrorException("NOT_REACHABLE")

    public object NewPinFormatSelriraError : SelriraErrorException("INVALID_NEW_PIN_FORMAT")

    public object PinInvalidSelriraError : SelriraErrorException("INVALID_PIN")

    public object PinLockedSelriraError : SelriraErrorException("PIN_BLOCKED")

    public object UserIdInvalidError : SelriraErrorException("INVALID_USER_ID")

    public object UnknownCertificateError : SelriraErrorException("UNKNOWN_CERTIFICATE")

    public class UnknownError(
        errorStatus: String,
        errorEventId: Int
    ) : SelriraErrorException(errorStatus, errorEventId)

    public object UserLockedError : SelriraErrorException("LOCKED_USER")

    public class WrongImplError(
        errorStatus: String,
        errorEventId: Int = 0,
        message: String? = null
    ) : SelriraErrorException(errorStatus, errorEventId, message)

    public companion object
}
