package de.torvonia.ma.abp.odata.client

/**
 * Registers the app's connection with the backend (DefaultConnectionHandler).
 */
interface IConnectionHandler {
    fun registerUserSync(userName: String, password: String): Boolean
}
