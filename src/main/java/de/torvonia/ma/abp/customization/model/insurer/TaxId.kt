/*
 * Moshi model of a TaxId entry that maps JSON keys such as betreff and info_file onto nullable
 * properties.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxId(
    @Json(name = "destination")
    val destination: Int? = null,
    @Json(name = "betreff")
    val subject: String? = null,
    @Json(name = "info_file")
    val infoFileName: String? = null,
    @Json(name = "info_file_version")
    val infoFileVersion: Int = 0
)
