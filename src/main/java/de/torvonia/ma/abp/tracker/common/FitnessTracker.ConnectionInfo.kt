/*
 * Models the outcomes of a tracker connection attempt: none, success, cancellation, failure with
 * its cause, or an extensible message.
 */
package de.torvonia.ma.abp.tracker.common

interface FitnessTracker {
    sealed class ConnectionInfo {
        object None: ConnectionInfo()
        object Success: ConnectionInfo()
        object Cancelled: ConnectionInfo()
        data class Failed(val cause: Throwable): ConnectionInfo()
        abstract class Message: ConnectionInfo()
    }
}
