/*
 * One-constant enum that Moshi maps to and from the JSON string "payout-succeeded".
 */
package de.torvonia.ma.abp.ratings;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
public enum RatingTrigger {
    @Json(name = "payout-succeeded")
    PAYOUT_SUCCEEDED
}
