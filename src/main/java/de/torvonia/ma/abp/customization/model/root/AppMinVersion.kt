/*
 * Holds the minimum Android app version string and derives a parsed Version from it on
 * construction.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.torvonia.ma.abp.customization.model.Version

@JsonClass(generateAdapter = true)
data class AppMinVersion(
    @Json(name = "android")
    val android: String
) {
    val minVersion = Version(android)
}
