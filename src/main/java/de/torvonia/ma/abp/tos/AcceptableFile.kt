/*
 * Holds one terms-and-conditions entry with its version, whether it comes from the root or insurer
 * source, and an acceptance flag that defaults to false.
 */
package de.torvonia.ma.abp.tos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptableFile(
    @Json(
        name = "name"
    )
    val name: String,
    @Json(
        name = "fileName"
    )
    val fileName: String,
    @Json(
        name = "version"
    )
    val version: Int,
    @Json(
        name = "source"
    )
    val source: Source,
    @Json(
        name = "accepted"
    )
    val accepted: Boolean = false
) {
    fun isFromRoot(): Boolean {
        return source == Source.ROOT
    }
}
