/*
 * Converts DailyDynamicValuesData to and from a flat JSON object with five keys. One shared Long
 * adapter serves both timestamps, and one shared String adapter serves value and valueType, so
 * changing how either type is read affects two fields. Reading collects each key into a local,
 * leaving absent keys null, then builds the object once the closing brace is consumed. Writing
 * emits all five keys in a fixed order.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.JsonWriter

class DailyDynamicValuesDataJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DailyDynamicValuesData>() {

    /**
     * The position of each name here is the branch number in fromJson, so reordering or inserting
     * a name must be matched there.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("createdAtUnix", "dailyDynamicValueType", "timestampUnix", "value", "valueType")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "createdAtUnix")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "dailyDynamicValueType")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "value")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(DailyDynamicValuesData)")
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DailyDynamicValuesData {
        var createdAtUnix: Long? = null
        var dailyDynamicValueType: Int? = null
        var timestampUnix: Long? = null
        var value: String? = null
        var valueType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> createdAtUnix = longAdapter.fromJson(reader)
                1 -> dailyDynamicValueType = intAdapter.fromJson(reader)
                2 -> timestampUnix = longAdapter.fromJson(reader)
                3 -> value = stringAdapter.fromJson(reader)
                4 -> valueType = stringAdapter.fromJson(reader)
                -1 -> {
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
            valueType = valueType,
        )
    }

    override fun toJson(writer: JsonWriter, value: DailyDynamicValuesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAtUnix")
        longAdapter.toJson(writer, value.createdAtUnix)
        writer.name("dailyDynamicValueType")
        intAdapter.toJson(writer, value.dailyDynamicValueType)
        writer.name("timestampUnix")
        longAdapter.toJson(writer, value.timestampUnix)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("valueType")
        stringAdapter.toJson(writer, value.valueType)
        writer.endObject()
    }
}
