/*
 * Defines the failures this module reports: library errors that wrap a Selrira library exception,
 * and module errors that carry a fixed or given message.
 */
package de.torvonia.ma.abp.selrira

/**
 * Sealed, so a when over every Selrira failure can be exhaustive.
 */
sealed class SelriraException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    /**
     * LibraryError passes a null message to RuntimeException, so getMessage returns null and the
     * details live only in the cause.
     */
    sealed class LibraryError(cause: Throwable) : SelriraException(cause = cause) {
        class ActivationCodeExpiredError(cause: Throwable) : LibraryError(cause)
        class UnknownApplicationVersionError(cause: Throwable) : LibraryError(cause)
        class WrongRegistrationUserError(cause: Throwable) : LibraryError(cause)
        class UnknownCertificateError(cause: Throwable) : LibraryError(cause)
        class UserLockedError(cause: Throwable) : LibraryError(cause)
        class ActivationCodeInvalidError(cause: Throwable) : LibraryError(cause)
        class NetworkError(cause: Throwable) : LibraryError(cause)
        class OtherError(cause: Throwable) : LibraryError(cause)
    }

    class DeviceActivationException(message: String) : SelriraException(message)

    /**
     * Each object is a single shared instance, so its stack trace is captured once, when the
     * object is first used, not where it is thrown.
     */
    object UserNotLoggedIn : SelriraException("User credentials are missing")

    object UnexpectedStatusMessage : SelriraException("Unexpected status message from OGS")

    object PinNotSet : SelriraException("Selrira PIN was not set")

}
