/*
 * Holds one endpoint's connection settings, which Configuration keeps in its two endpoint lists.
 */
package de.torvonia.common.features.bonus.environment

import de.JsonClass

/**
 * application is the only optional field; all the other fields, port included, have no default.
 */
@JsonClass(generateAdapter = true)
data class Endpoint(
    val id: String,
    val name: String,
    val hostName: String,
    val port: Int,
    val application: String? = null,
    val oidcHostName: String,
    val smartLoginHostName: String,
    val clientId: String,
    val redirectUri: String,
    val tokenHostName: String,
    val keycloakHostName: String,
    val keycloakRedirectUri: String,
    val keycloakClientId: String,
    val keycloakSecret: String
)
