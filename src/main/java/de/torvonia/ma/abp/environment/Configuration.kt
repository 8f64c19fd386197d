package de.torvonia.ma.abp.environment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Moshi adapter is generated; absent garlerexUserToken, version and meta fall back to "", -1 and
 * null.
 */
@JsonClass(generateAdapter = true)
data class Configuration(
    @Json(name = "endpoints") val endpoints: List<Endpoint>,
    @Json(name = "selectedEndpointId") val selectedEndpointId: String,
    @Json(name = "featureFlags") val featureFlags: Map<String, Boolean>,
    @Json(name = "appMode") var appMode: AppMode,
    @Json(name = "garlerexUserToken") val garlerexUserToken: String = "",
    @Json(name = "version") val version: Int = -1,
    val meta: Map<String, Any>? = null,
)
