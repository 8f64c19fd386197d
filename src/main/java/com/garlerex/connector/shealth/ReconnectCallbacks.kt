/*
 * Forwards the outcome of one reconnect attempt, either a permission result or an error, to the
 * two lambdas given at construction.
 */
package com.garlerex.connector.shealth

internal class ReconnectCallbacks(
    private val onAuthorized: (Boolean) -> Unit,
    private val onError: (Exception) -> Unit
) {
    fun onPermissionsAccepted(isAuthorized: Boolean) {
        onAuthorized(isAuthorized)
    }

    fun onError(exception: Exception) {
        onError.invoke(exception)
    }
}
