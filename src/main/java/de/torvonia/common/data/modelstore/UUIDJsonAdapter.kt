/*
 * Lets Moshi read and write UUID values as their standard string form.
 */
package de.torvonia.common.data.modelstore

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/**
 * Serialization adapter for [UUID].
 */
object UUIDJsonAdapter {
    /**
     * UUID.fromString throws IllegalArgumentException on a malformed string.
     */
    @FromJson
    fun fromJson(json: String): UUID = UUID.fromString(json)

    @ToJson
    fun toJson(uuid: UUID): String = uuid.toString()
}
