/*
 * Preferences that SelriraPreferences saves to its model store; Moshi generates the JSON adapter,
 * and shouldShowDeactivatedPopup becomes false when the JSON lacks it.
 */
package de.torvonia.ma.abp.selrira.preferences

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceData(
    @Json(name = "selriraState") val selriraState: SelriraState,
    val shouldShowDeactivatedPopup: Boolean = false
)
