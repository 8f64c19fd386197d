/*
 * Holds the persisted rating-prompt state: what triggered it, when, how many user decisions were
 * counted, and the last decision, possibly null.
 */
package de.torvonia.ma.abp.ratings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

@JsonClass(generateAdapter = true)
data class RatingsData(
    @Json(name = "ratingTrigger") val ratingTrigger: RatingTrigger,
    @Json(name = "initialTriggerDate") val initialTriggerDate: Date,
    @Json(name = "numberOfUserDecisions") val numberOfUserDecisions: Int,
    @Json(name = "lastUserDecision") val lastUserDecision: UserDecision?
)
