package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fitness tip.
 */
@JsonClass(generateAdapter = true)
data class FitnessTips(
        @Json(name = "number_reached")
        val numberReached: Int,

        @Json(name = "title")
        val title: String,

        @Json(name = "text")
        val text: String,

        @Json(name = "url")
        val url: String? = null
)
