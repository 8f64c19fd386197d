/*
 * Holds the minimum Android version string and derives an AppVersion from it on construction.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.Json
import de.JsonClass
import yi.AppVersion

@JsonClass(generateAdapter = true)
data class AppMinVersion(
    @param:Json(name = "android")
    val android: String,
) {
    val versionInfo = AppVersion(android)
}
