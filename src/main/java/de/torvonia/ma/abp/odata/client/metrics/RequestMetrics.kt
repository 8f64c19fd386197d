package de.torvonia.ma.abp.odata.client.metrics

import android.content.Context

/**
 * How long the OData requests took, one entry per request in the order they finished
 * (filled by RequestMetricsInterceptor; nothing reads it).
 */
class RequestMetrics(val context: Context) {

    class Entry(val url: String, val durationMs: Long)

    val entries = mutableListOf<Entry>()

    @Synchronized
    fun add(url: String, durationMs: Long) {
        entries.add(Entry(url, durationMs))
    }
}
