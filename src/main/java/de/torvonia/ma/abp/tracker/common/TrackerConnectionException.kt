package de.torvonia.ma.abp.tracker.common

/**
 * A tracker could not be connected.
 */
class TrackerConnectionException(message: String, cause: Throwable?) : Exception(message, cause)
