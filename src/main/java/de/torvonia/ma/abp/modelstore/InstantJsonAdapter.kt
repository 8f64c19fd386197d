/*
 * Converts Instant to and from ISO-8601 text for Moshi, reading the epoch instant as Instant.MAX.
 */
package de.torvonia.ma.abp.modelstore

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.time.Instant

internal class InstantJsonAdapter {
    @FromJson
    fun fromJson(date: String): Instant {
        val instant = Instant.parse(date)
        return when {
            // A stored epoch value loads as Instant.MAX, and saving it again writes Instant.MAX's
            // text.
            instant == Instant.EPOCH -> Instant.MAX
            else -> instant
        }
    }

    @ToJson
    fun toJson(date: Instant): String {
        return date.toString()
    }
}
