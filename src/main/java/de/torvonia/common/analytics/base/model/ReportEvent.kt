/*
 * Pairs a supportId with a sentTimeMS; both are required in JSON, having no Kotlin defaults.
 */
package de.torvonia.common.analytics.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportEvent(
    @Json(name = "supportId") val supportId: String,
    @Json(name = "sentTimeMS") val sentTimeMS: Long,
)
