/*
 * Holds a username, password and two ApiCredentials sets, which map to the JSON keys "qa" and
 * "production".
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GarlerexCredentials(
    @Json(name = "username") var username: String,
    @Json(name = "password") var password: String,
    @Json(name = "qa") val testApiCredentials: ApiCredentials,
    @Json(name = "production") val prodApiCredentials: ApiCredentials
)
