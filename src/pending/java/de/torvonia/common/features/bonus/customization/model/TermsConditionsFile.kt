/*
 * Holds a terms-and-conditions file entry from JSON: name, file name and Int version, all
 * required.
 */
package de.torvonia.common.features.bonus.customization.model

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class TermsConditionsFile(
    @Json(name = "name")
    val name: String,
    @Json(name = "file_name")
    val fileName: String,
    @Json(name = "version")
    val version: Int
)
