/*
 * Models an OAuth error body: the error code, its description and URI, plus a list of further
 * entries; every field may be absent.
 */
package de.torvonia.common.network.client.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthResponseError(
    @Json(name = "error")
    val error: String?,
    @Json(name = "error_description")
    val errorDescription: String?,
    @Json(name = "error_uri")
    val errorUri: String?,
    @Json(name = "errors")
    val otherErrors: List<OAuthResponseCustomError>?,
)
