/*
 * Holds the environment settings that ConfigurationJsonAdapter reads and writes: two endpoint
 * lists, two selected ids, feature flags, and five optional values with defaults.
 */
package de.torvonia.common.features.bonus.environment

import de.Json
import de.JsonClass

/**
 * Only the five parameters after featureFlags have defaults, and the adapter relies on them when
 * their keys are absent; currentVersion uses the JSON key "version".
 */
@JsonClass(generateAdapter = true)
data class Configuration(
    @Json(name = "bundleToolEndpoints") val bundleToolEndpoints: List<Endpoint>,
    @Json(name = "selectedBundleToolEndpointId") val selectedBundleToolEndpointId: String,
    @Json(name = "selectedEndpointId") val selectedEndpointId: String,
    @Json(name = "apiGatewayEndpoints") val apiGatewayEndpoints: List<Endpoint>,
    @Json(name = "featureFlags") val featureFlags: Map<String, Boolean>,
    @Json(name = "garlerexUserToken") val garlerexUserToken: String = "",
    @Json(name = "lastRunVersion") val lastRunVersion: Int = -1,
    @Json(name = "version") val currentVersion: Int = -1,
    val meta: Map<String, Any>? = null,
    @Json(name = "mockServiceEnabled") val mockServiceEnabled: Boolean = false,
)
