/*
 * Nested error entity with a required code and a required localized message; neither may be null.
 */
package de.torvonia.common.network.client.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ResponseErrorEntity(
    @Json(name = "code")
    val code: String,
    @Json(name = "message")
    val message: ResponseErrorMessage,
)
