/*
 * JSON-mapped record whose field names equal its JSON names; lastUserDecision is the only property
 * that may be null, and RatingsDataJsonAdapter reads and writes it.
 */
package de.torvonia.common.features.bonus.ratings

import de.Json
import de.JsonClass

import tk.LastUserDecision
import tk.RatingTrigger

import java.util.Date

@JsonClass(generateAdapter = true)
data class RatingsData(
    @Json(name = "ratingTrigger")
    val ratingTrigger: RatingTrigger,

    @Json(name = "initialTriggerDate")
    val initialTriggerDate: Date,

    @Json(name = "numberOfUserDecisions")
    val numberOfUserDecisions: Int,

    @Json(name = "lastUserDecision")
    val lastUserDecision: LastUserDecision?,
)
