/*
 * Describes a named file with a version number, read from JSON where file_name maps to fileName.
 * All three fields are required.
 */
package de.torvonia.ma.abp.customization.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsConditionsFile(
    @Json(name = "name") val name: String,
    @Json(name = "file_name") val fileName: String,
    @Json(name = "version") val version: Int
)
