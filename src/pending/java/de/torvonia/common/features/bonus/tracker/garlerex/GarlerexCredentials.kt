package de.torvonia.common.features.bonus.tracker.garlerex

import de.Json
import de.JsonClass

/*
 * Classes for Garlerex Credentials
 */

@JsonClass(generateAdapter = true)
data class GarlerexCredentials(
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "qa")
    val testApiCredentials: ApiCredentials,
    @Json(name = "production")
    val prodApiCredentials: ApiCredentials,
    )
