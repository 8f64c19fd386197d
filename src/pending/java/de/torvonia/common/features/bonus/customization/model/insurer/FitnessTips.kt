/*
 * JSON model in which number_reached, title and text are required non-null values, and only url
 * may be absent, defaulting to null.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class FitnessTips(
    @Json(name = "number_reached") val numberReached: Int,

    @Json(name = "title") val title: String,
    @Json(name = "text") val text: String,
    @Json(name = "url") val url: String? = null,
)
