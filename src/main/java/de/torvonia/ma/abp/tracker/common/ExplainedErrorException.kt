/*
 * A runtime exception that carries an optional error Explanation, the wrapped cause and a
 * connection-lost flag.
 */
package de.torvonia.ma.abp.tracker.common

data class ExplainedErrorException(val explanation: FitnessErrorHandler.Explanation? = null, override val cause: Throwable? = null, val isConnectionLost: Boolean = false): RuntimeException(cause)
