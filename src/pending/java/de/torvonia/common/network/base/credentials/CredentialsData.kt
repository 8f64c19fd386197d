/*
 * Pairs a Login with a Password under the JSON names login and password, with a generated adapter.
 */
package de.torvonia.common.network.base.credentials

import bf.Password
import de.Json
import de.JsonClass
import kf.Login

@JsonClass(generateAdapter = true)
data class CredentialsData(
    @Json(name = "login")
    val login: Login,
    @Json(name = "password")
    val password: Password,
)
