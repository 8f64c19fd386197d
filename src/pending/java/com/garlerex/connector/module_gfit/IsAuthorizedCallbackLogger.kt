/*
 * Logs the authorization result at debug level, tagged with the simple class name of the check's
 * connector, or Unknown when there is none.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.Unknown

internal class IsAuthorizedCallbackLogger(
    private val connector: GFitConnector.AuthorizationCheck,
) : ((Boolean) -> Unit) {
    override fun invoke(isAuthorized: Boolean) {
        Logger.d(
            (connector.connector?.javaClass ?: Unknown::class.java).simpleName,
            "::isAuthorized=> $isAuthorized"
        )
    }
}
