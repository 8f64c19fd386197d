package de.torvonia.common.data.modelstore

import de.FromJson
import de.ToJson
import java.time.Instant

/**
 * Serialization adapter for [Instant].
 * A parsed date equal to Instant.EPOCH is read as Instant.MAX.
 */
class InstantJsonAdapter {

    @FromJson
    fun fromJson(date: String): Instant =
        Instant.parse(date).let { instant ->
            when (instant) {
                // Epoch acts as a sentinel, and toJson writes MAX, so epoch never round-trips.
                Instant.EPOCH -> Instant.MAX
                else -> instant
            }

        }

    @ToJson
    fun toJson(date: Instant): String = date.toString()
}
