/*
 * Converts one DailyDynamicValuesData between a JSON object and the data class, matching fields by
 * name. Reading makes one pass over the keys, routes each through the options table into a local
 * variable and builds the instance after endObject; writing emits all five names in a fixed order.
 * Value adapters are fetched from Moshi once, at construction.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DailyDynamicValuesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyDynamicValuesData>() {

    /**
     * selectName returns the index of a name in this list, 0 for createdAtUnix up to 4 for
     * valueType, and the when branches in fromJson rely on that order, so reordering names here
     * means moving the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "createdAtUnix", "dailyDynamicValueType", "timestampUnix", "value",
        "valueType"
    )

    /**
     * Shared by createdAtUnix and timestampUnix; the boxed Long type lets a JSON null become a
     * Kotlin null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "createdAtUnix")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "dailyDynamicValueType")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): DailyDynamicValuesData {
        var createdAtUnix: Long? = null
        var dailyDynamicValueType: Int? = null
        var timestampUnix: Long? = null
        var value: String? = null
        var valueType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key missing from the object leaves its variable null, and a repeated key keeps the
            // last value read; for example "timestampUnix" selects 2 and fills timestampUnix.
            when (reader.selectName(options)) {
                0 -> createdAtUnix = nullableLongAdapter.fromJson(reader)
                1 -> dailyDynamicValueType = nullableIntAdapter.fromJson(reader)
                2 -> timestampUnix = nullableLongAdapter.fromJson(reader)
                3 -> value = nullableStringAdapter.fromJson(reader)
                4 -> valueType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, skip both its name and its value so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyDynamicValuesData(
            createdAtUnix = createdAtUnix,
            dailyDynamicValueType = dailyDynamicValueType,
            timestampUnix = timestampUnix,
            value = value,
            valueType = valueType
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyDynamicValuesData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAtUnix")
        nullableLongAdapter.toJson(writer, value_.createdAtUnix)
        writer.name("dailyDynamicValueType")
        nullableIntAdapter.toJson(writer, value_.dailyDynamicValueType)
        writer.name("timestampUnix")
        nullableLongAdapter.toJson(writer, value_.timestampUnix)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("valueType")
        nullableStringAdapter.toJson(writer, value_.valueType)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("DailyDynamicValuesData").append(')')
    }
}
