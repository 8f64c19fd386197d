/*
 * Request body with a single regionId field, which Moshi reads and writes under that same JSON
 * name.
 */
package de.torvonia.common.network.client.oscare24.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdmAdapterAuthenticationRequestEntity(
  @Json(name = "regionId")
  val regionId: String
)
