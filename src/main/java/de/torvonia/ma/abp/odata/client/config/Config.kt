/*
 * Holds connection settings. Only host and port lack defaults, and applicationEndpoint stays
 * mutable after construction.
 */
package de.torvonia.ma.abp.odata.client.config

data class Config(
    val isHttps: Boolean = true,
    val host: String,
    val port: Int,
    val relay: String = "",
    val farm: String = "",
    val domain: String = "",
    val securityConfig: String = "",
    var applicationEndpoint: String = "de.torvonia.heldenbonus.v2"
)
