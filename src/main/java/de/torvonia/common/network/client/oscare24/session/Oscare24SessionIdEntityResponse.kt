package de.torvonia.common.network.client.oscare24.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The data class for the response fields in the session id entity
 */

@JsonClass(generateAdapter = true)
data class Oscare24SessionIdEntityResponse(
    @Json(name = "sessionId") val sessionId: String? = null
)
