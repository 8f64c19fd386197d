package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// data class representing the "details" sub data type holding the generation
// using JsonClass to let moshi generate an adapter at compile time
@JsonClass(generateAdapter = true)
data class Details(
        @Json(name = "generation") val generation: String?
)
