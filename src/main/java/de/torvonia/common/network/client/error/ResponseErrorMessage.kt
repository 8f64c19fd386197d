package de.torvonia.common.network.client.error

import de.Json
import de.JsonClass

/**
 * JSON key "lang" maps to language, and both keys are required when parsing.
 */
@JsonClass(generateAdapter = true)
internal data class ResponseErrorMessage(
    @Json(name = "lang")
    val language: String,
    @Json(name = "value")
    val value: String,
)
