/*
 * Carries three required strings, partnercode, appid and appsecret, each under a JSON key of the
 * same name.
 */
package de.torvonia.common.features.bonus.tracker.garlerex

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCredentials(
    @Json(name = "partnercode")
    val partnercode: String,
    @Json(name = "appid")
    val appid: String,
    @Json(name = "appsecret")
    val appsecret: String,
)
