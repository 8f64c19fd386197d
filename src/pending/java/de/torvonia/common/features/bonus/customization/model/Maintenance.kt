/*
 * Holds a maintenance window from JSON: an active Int defaulting to 0, an optional message, and
 * required from and to strings.
 */
package de.torvonia.common.features.bonus.customization.model

import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance(
    @Json(name = "active")
    val active: Int = 0,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "from")
    var from: String,
    @Json(name = "to")
    var to: String
)
