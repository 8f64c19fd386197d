/*
 * Holds an auto-reporting flag defaulting to false and an optional last ReportEvent; Moshi codegen
 * builds its JSON adapter.
 */
package de.torvonia.common.analytics.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsData(
    @Json(name = "isAutoReporting") val isAutoReporting: Boolean = false,
    @Json(name = "lastReportEvent") val lastReportEvent: ReportEvent? = null,
)
