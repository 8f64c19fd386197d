/*
 * Wraps a possibly null map from username to PIN, serialized under the key usernameToPinMap.
 */
package de.torvonia.common.security.selrira.kobilmanager.domain.pin

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@JvmInline
value class Pins(
    @Json(name = "usernameToPinMap")
    val usernameToPinMap: Map<String, String>?
)
