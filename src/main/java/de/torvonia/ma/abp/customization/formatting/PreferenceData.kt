/*
 * Formatting settings read from JSON; any field missing when read takes the default shown.
 */
package de.torvonia.ma.abp.customization.formatting

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceData(
    val formattingMethod: Short = 1,
    val unitPoints: String = "Pkt.",
    val unitAmount: String = "€"
)
