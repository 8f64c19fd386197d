/*
 * Converts RatingsData to and from a JSON object with four named fields, delegating each value to
 * an adapter obtained from Moshi at construction. fromJson collects fields in any order into
 * nullable locals and skips unknown names. It requires the first three fields and lets
 * lastUserDecision be null or absent. toJson writes all four fields in a fixed order.
 */
package de.torvonia.common.features.bonus.ratings

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.util.Date

import tk.LastUserDecision
import tk.RatingTrigger

class RatingsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RatingsData>() {
    /**
     * The when-branch numbers in fromJson index this list, so reordering names here means
     * renumbering there.
     */
    private val options: m2_2 = m2_2.k(
        "ratingTrigger",
        "initialTriggerDate",
        "numberOfUserDecisions",
        "lastUserDecision",
    )

    private val ratingTriggerAdapter: JsonAdapter<RatingTrigger> = moshi.adapter(
        RatingTrigger::class.java,
        emptySet(),
        "ratingTrigger",
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "initialTriggerDate",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "numberOfUserDecisions",
    )

    /**
     * Typed as nullable, matching the constructor parameter, so fromJson stores its result without
     * a null check.
     */
    private val lastUserDecisionAdapter: JsonAdapter<LastUserDecision?> =
        moshi.adapter(
            LastUserDecision::class.java,
            emptySet(),
            "lastUserDecision",
        )

    /**
     * The constructor is always called directly because RatingsData declares no default values; a
     * repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): RatingsData {
        var ratingTrigger: RatingTrigger? = null
        var initialTriggerDate: Date? = null
        var numberOfUserDecisions: Int? = null
        var lastUserDecision: LastUserDecision? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null fails here with unexpectedNull, while a missing name fails only
                // after the whole object is read, with missingProperty.
                0 -> ratingTrigger = this.ratingTriggerAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "ratingTrigger", "ratingTrigger", reader
                    )

                1 -> initialTriggerDate = dateAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "initialTriggerDate", "initialTriggerDate", reader
                    )

                2 -> numberOfUserDecisions = intAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "numberOfUserDecisions", "numberOfUserDecisions", reader
                    )

                // Both an absent name and a JSON null leave lastUserDecision null, which the
                // constructor accepts.
                3 -> lastUserDecision = this.lastUserDecisionAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Required values are checked in parameter order, so when several are missing, the error
        // names ratingTrigger first.
        return RatingsData(
            ratingTrigger = ratingTrigger ?: throw JsonUtil.missingProperty(
                "ratingTrigger", "ratingTrigger", reader
            ),
            initialTriggerDate = initialTriggerDate ?: throw JsonUtil.missingProperty(
                "initialTriggerDate", "initialTriggerDate", reader
            ),
            numberOfUserDecisions = numberOfUserDecisions
                ?: throw JsonUtil.missingProperty(
                    "numberOfUserDecisions", "numberOfUserDecisions", reader
                ),
            lastUserDecision = lastUserDecision,
        )
    }

    /**
     * lastUserDecision is written under its name even when it is null, keeping all four names in
     * every output.
     */
    override fun toJson(writer: JsonWriter, value_: RatingsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ratingTrigger")
        this.ratingTriggerAdapter.toJson(writer, value_.ratingTrigger)
        writer.name("initialTriggerDate")
        this.dateAdapter.toJson(writer, value_.initialTriggerDate)
        writer.name("numberOfUserDecisions")
        this.intAdapter.toJson(writer, value_.numberOfUserDecisions)
        writer.name("lastUserDecision")
        this.lastUserDecisionAdapter.toJson(writer, value_.lastUserDecision)
        writer.endObject()
    }

    /**
     * Capacity 33 is exactly the length of GeneratedJsonAdapter(RatingsData).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("RatingsData")
        append(')')
    }
}
