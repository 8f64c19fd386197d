/*
 * Sealed hierarchy of Google Fit failures, so a when over it can be exhaustive. The permission and
 * connection-lost cases are singletons without a cause; the platform and synchronize cases carry
 * the underlying Throwable.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit

sealed class GoogleFitException(message: String, cause: Throwable? = null)
    : RuntimeException(message, cause) {

    class PlatformConnectionException(cause: Throwable? = null)
        : GoogleFitException("Google fit connection failed, platform not installed / not in correct version", cause)
    object NoPermissionException
        : GoogleFitException("Google fit no permissions")
    object ConnectionLostException
        : GoogleFitException("Trying to upload data, but Google fit is not active")
    class SynchronizeException(cause: Throwable)
        : GoogleFitException("Google fit synchronization failed", cause)

}
