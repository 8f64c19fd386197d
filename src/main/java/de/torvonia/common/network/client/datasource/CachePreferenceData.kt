/*
 * Holds two cache flags for JSON storage; both default to false, so either may be absent from the
 * input.
 */
package de.torvonia.common.network.client.datasource

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CachePreferenceData(
    @Json(name = "wasPersistentCacheSet")
    val wasPersistentCacheSet: Boolean = false,
    @Json(name = "isPersistentCacheEnabled")
    val isPersistentCacheEnabled: Boolean = false,
)
