/*
 * Describes one acceptable file by name, file name, integer version and source, with an accepted
 * flag that defaults to false when absent.
 */
package de.torvonia.common.features.bonus.tos

import de.Json
import de.JsonClass
import model.Source

@JsonClass(generateAdapter = true)
data class AcceptableFile(
    @Json(name = "name") val name: String,
    @Json(name = "fileName") val fileName: String,
    @Json(name = "version") val version: Int,
    @Json(name = "source") val source: Source,
    @Json(name = "accepted") val accepted: Boolean = false,
)
