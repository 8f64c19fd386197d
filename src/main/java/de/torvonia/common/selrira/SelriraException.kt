package de.torvonia.common.selrira

/**
 * A general exception to be thrown when a selrira-specific error occurs.
 */
abstract class SelriraException(message: String) : RuntimeException(message)
