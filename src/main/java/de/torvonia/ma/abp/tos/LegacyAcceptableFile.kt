/*
 * Holds a named file with its file name, version and accepted flag, which defaults to false when
 * the JSON omits it.
 */
package de.torvonia.ma.abp.tos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyAcceptableFile(
    @Json(name = "name")
    val name: String,

    @Json(name = "file_name")
    val fileName: String,

    @Json(name = "version")
    val version: Int,

    @Json(name = "mAccepted")
    val accepted: Boolean = false
)
