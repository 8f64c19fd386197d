/*
 * Reads and writes DynamicEpochValuesDetails as a JSON object with the keys "generation" and
 * "timezoneOffset". fromJson loops over the keys, selects each by its index in options and
 * delegates to a nullable String or Int adapter. toJson emits both keys in the same order. Neither
 * key is required.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DynamicEpochValuesDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicEpochValuesDetails>() {
    /**
     * Index 0 is generation and index 1 is timezoneOffset, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("generation", "timezoneOffset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "generation")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "timezoneOffset")

    override fun fromJson(reader: JsonReader): DynamicEpochValuesDetails {
        var generation: String? = null
        var timezoneOffset: Int? = null
        // For input {"timezoneOffset":60,"x":1}, generation stays null, timezoneOffset becomes 60
        // and x is skipped.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> generation = nullableStringAdapter.fromJson(reader)
                1 -> timezoneOffset = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DynamicEpochValuesDetails(
                generation = generation,
                timezoneOffset = timezoneOffset
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicEpochValuesDetails?) {
        // Null input throws; use nullSafe() where a null details object must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generation")
        nullableStringAdapter.toJson(writer, value.generation)
        writer.name("timezoneOffset")
        nullableIntAdapter.toJson(writer, value.timezoneOffset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DynamicEpochValuesDetails)"
}
