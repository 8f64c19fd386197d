/*
 * Holds one entry of the OAuth error body's errors list, with optional message and type text.
 */
package de.torvonia.common.network.client.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthResponseCustomError(
    @Json(name = "message")
    val message: String?,
    @Json(name = "type")
    val type: String?,
)
