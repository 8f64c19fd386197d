package com.garlerex.connector.module_gfit.google

/**
 * An interface which the user of library should use to get notified about
 * disconnections of a Google fit account from the application.
 */
interface GoogleFitUserDisconnectionListener {

    /**
     * Called when a Google fit account has been disconnected from the application.
     *
     * @param accountId a unique identifier of an account which has just been disconnected.
     */
    fun onGoogleFitUserDisconnected(accountId: String)

}
