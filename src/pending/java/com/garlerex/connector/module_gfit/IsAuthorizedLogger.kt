/*
 * Writes the isAuthorized flag as a debug message under the connector's simple class name, using
 * Unknown when the connector is null.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.Unknown

internal class IsAuthorizedLogger(
    private val connector: GFitConnector.AuthorizationCheck,
) : ((Boolean) -> Unit) {
    override fun invoke(isAuthorized: Boolean) {
        Logger.d(
            (connector.connector?.javaClass ?: Unknown::class.java).simpleName,
            "::isAuthorized=> $isAuthorized"
        )
    }
}
