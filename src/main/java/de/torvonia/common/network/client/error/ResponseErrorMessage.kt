/*
 * Localized message text paired with its language; both values are required and non-null.
 */
package de.torvonia.common.network.client.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ResponseErrorMessage(
    @Json(name = "lang")
    val language: String,
    @Json(name = "value")
    val value: String,
)
