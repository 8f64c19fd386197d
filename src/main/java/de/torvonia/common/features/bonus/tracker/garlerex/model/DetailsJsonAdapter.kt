/*
 * Reads and writes a Details object as a JSON object with a single "generation" key. fromJson
 * scans the object's keys, keeps a matching string value and drops every other key. toJson writes
 * that one key back for each non-null value. Both directions go through a string adapter taken
 * from the Moshi instance passed at construction.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.JsonWriter

class DetailsJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<Details>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("generation")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "generation")

    /**
     * Capacity 29 is exactly the length of the appended label, so the builder never has to grow.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(Details)")
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): Details {
        var generation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> generation = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Details(
            generation = generation,
        )
    }

    override fun toJson(writer: JsonWriter, value: Details?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generation")
        stringAdapter.toJson(writer, value.generation)
        writer.endObject()
    }
}
