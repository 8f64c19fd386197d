/*
 * Writes an exception's message and stack as a warning under the connector's simple class name,
 * falling back to Unknown for a null connector.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.Unknown

internal class FailureLogger(
    private val connector: GFitConnector.AuthorizationCheck
) : ((Exception) -> Unit) {
    override fun invoke(error: Exception) {
        Logger.w(
            (connector.connector?.javaClass ?: Unknown::class.java).simpleName,
            error.message,
            error
        )
    }
}
