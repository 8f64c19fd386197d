/*
 * Holds what a connection callback reported, either a Result with a connected flag or an Error;
 * both carry the token, url, dataSourceType and message fields.
 */
package de.torvonia.ma.abp.tracker.garlerex.usecases

sealed class ConnectionCallbackResult {

    data class Result(
        val accessToken: String?,
        val url: String?,
        val dataSourceType: Int,
        val connected: Boolean,
        val message: String?,
    ) : ConnectionCallbackResult()

    data class Error(
        val accessToken: String?,
        val url: String?,
        val dataSourceType: Int,
        val message: String?,
    ) : ConnectionCallbackResult()
}
