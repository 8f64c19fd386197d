/*
 * Models a general error body where every field is optional: a nested error entity with a code and
 * a localized message, plus flat timestamp, status, text, code and message strings.
 */
package de.torvonia.common.network.client.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ResponseError(
    @Json(name = "error")
    val error: ResponseErrorEntity?,
    @Json(name = "timestamp")
    val timestamp: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "text")
    val text: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "message")
    val message: String?,
)
