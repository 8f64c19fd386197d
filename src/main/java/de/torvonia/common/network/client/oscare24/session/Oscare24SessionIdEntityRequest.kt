package de.torvonia.common.network.client.oscare24.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data class for the request fields in the session id entity
 */

@JsonClass(generateAdapter = true)
data class Oscare24SessionIdEntityRequest(
    @Json(name = "geraetId") val deviceId: Int? = null,
    @Json(name = "OTP") val otp: String? = null
)
