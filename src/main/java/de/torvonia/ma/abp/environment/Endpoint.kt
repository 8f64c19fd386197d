/*
 * Describes one endpoint entry in the configuration JSON, read through Moshi's annotation-based
 * adapter; only application may be absent or null, which leaves it null.
 */
package de.torvonia.ma.abp.environment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Endpoint(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
  @Json(name = "hostName") val hostName: String,
  @Json(name = "port") val port: Int,
  @Json(name = "application") val application: String? = null,
  @Json(name = "legacyCertFingerprints") val legacyCertFingerprints: Map<String, List<String>>,
)
