/*
 * Callback contract for a health connection: permission acceptance, exceptions and error messages.
 */
package com.garlerex.connector.shealth

interface ISHealthConnection {

    fun onPermissionsAccepted(alreadyGranted: Boolean)

    fun onException(exception: Exception)

    fun onError(error: String)
}
