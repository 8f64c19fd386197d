/*
 * Logs an exception as a warning, tagged with the simple class name of the check's connector, or
 * of Unknown when that connector is null.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.Unknown

internal class FailureCallbackLogger(
    private val connector: GFitConnector.AuthorizationCheck,
) : ((Exception) -> Unit) {
    override fun invoke(error: Exception) {
        Logger.w(
            (connector.connector?.javaClass ?: Unknown::class.java).simpleName,
            error.message,
            error
        )
    }
}
