package de.torvonia.common.network.client.oscare24.session

import de.Json
import de.JsonClass

/**
 * The data class for the request fields in the session id entity
 */

@JsonClass(generateAdapter = true)
data class Oscare24SessionIdEntityRequest(
    @Json(name = "geraetId") val deviceId: Int? = null,
    @Json(name = "OTP") val otp: String? = null
)
