/*
 * Groups encrypted entries by string key; the map defaults to empty when not given.
 */
package de.torvonia.common.security.pbe.util

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedDataContainer (
    val entries: Map<String, EncryptedData> = emptyMap()
)
