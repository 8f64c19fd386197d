package de.torvonia.common.selrira

/**
 * Should be thrown in case a state has been reached internally, which should never occur
 * if there is no bug in the actual source code.
 *
 * @param message the message to describe the error.
 */
class SelriraIllegalStateException(message: String) : SelriraException(message)
