/*
 * Three answers to the rating prompt, which Moshi serializes under the hyphenated names in each
 * @Json annotation.
 */
package de.torvonia.ma.abp.ratings;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum UserDecision {
    @Json(name = "show-never-again")
    SHOW_NEVER_AGAIN,
    @Json(name = "show-later-again")
    SHOW_LATER_AGAIN,
    @Json(name = "rate-now")
    RATE_NOW
}
