/*
 * Holds the partner code, app id and app secret read from JSON, each a required string.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCredentials(
    @Json(name = "partnercode") val partnercode: String,
    @Json(name = "appid") val appid: String,
    @Json(name = "appsecret") val appsecret: String
)
