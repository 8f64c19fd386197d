package de.torvonia.common.network.client.oscare24.session

import de.Json
import de.JsonClass

/**
 * The data class for the response fields in the session id entity
 */

@JsonClass(generateAdapter = true)
data class Oscare24SessionIdEntityResponse(
    @Json(name = "sessionId") val sessionId: String? = null
)
