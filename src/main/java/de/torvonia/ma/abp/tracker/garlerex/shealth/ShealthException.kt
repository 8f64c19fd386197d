package de.torvonia.ma.abp.tracker.garlerex.shealth

/**
 * A sealed-class to manage occurring Exception during the Shealth synchronization
 *
 */
sealed class ShealthException(message: String, cause: Throwable?) : RuntimeException(message, cause) {
    //in case of a SHealthConnection Error this exception is thrown
    class PlatformConnectionException(cause: Throwable) : ShealthException("Shealth connection failed, platform not installed / not in correct version" , cause)

    // in case of a synchronization error this exception is thrown
    class SynchronizeException(cause: Throwable) : ShealthException("Shealth synchronization failed", cause)

    // Those exceptions don't provide any additional information
    object NoPermissionException : ShealthException("Shealth no permissions", null)
    /**
     * Being objects, these are shared single instances; their stack trace shows where they were
     * first created, not where they were raised.
     */
    object ConnectionLostEception : ShealthException("Trying  to upload data, but Shealth is not active", null)
}
