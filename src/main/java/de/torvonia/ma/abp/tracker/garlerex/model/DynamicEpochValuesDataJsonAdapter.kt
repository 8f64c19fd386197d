/*
 * Maps a JSON object to and from DynamicEpochValuesData. fromJson walks the object's keys once,
 * matches each against the options table and hands its value to the delegate adapter for that
 * field's type, then builds the data class. toJson writes the seven keys back in a fixed order
 * through the same delegates. The nullable long adapter is shared by createdAtUnix and
 * endTimestampUnix, and the nullable string adapter by value and valueType. Only
 * startTimestampUnix is required.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicEpochValuesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicEpochValuesData>() {
    /**
     * The key order here fixes the indexes that selectName returns, so a key added or moved must
     * be matched by the branch numbers in fromJson. Index 1 is the JSON key "details", which fills
     * the property dynamicEpochValuesDetails.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdAtUnix", "details",
        "dynamicValueType", "endTimestampUnix", "startTimestampUnix", "value", "valueType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "createdAtUnix")

    private val nullableDynamicEpochValuesDetailsAdapter:
            JsonAdapter<DynamicEpochValuesDetails?> = moshi.adapter(DynamicEpochValuesDetails::class.java,
        emptySet(), "dynamicEpochValuesDetails")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "dynamicValueType")

    /**
     * Built for the primitive long type, unlike the boxed nullableLongAdapter, because
     * startTimestampUnix is the one non-null property.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "startTimestampUnix")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "value")

    /**
     * Every local starts as null, so an absent key leaves its property null. When a key repeats,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DynamicEpochValuesData {
        var createdAtUnix: Long? = null
        var dynamicEpochValuesDetails: DynamicEpochValuesDetails? = null
        var dynamicValueType: Int? = null
        var endTimestampUnix: Long? = null
        var startTimestampUnix: Long? = null
        var value: String? = null
        var valueType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> createdAtUnix = nullableLongAdapter.fromJson(reader)
                1 -> dynamicEpochValuesDetails =
                    nullableDynamicEpochValuesDetailsAdapter.fromJson(reader)
                2 -> dynamicValueType = nullableIntAdapter.fromJson(reader)
                3 -> endTimestampUnix = nullableLongAdapter.fromJson(reader)
                // A null result here fails at once, naming the property and the reader position,
                // instead of being treated as absent.
                4 -> startTimestampUnix =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimestampUnix",
                        "startTimestampUnix", reader)
                5 -> value = nullableStringAdapter.fromJson(reader)
                6 -> valueType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DynamicEpochValuesData(
                createdAtUnix = createdAtUnix,
                dynamicEpochValuesDetails = dynamicEpochValuesDetails,
                dynamicValueType = dynamicValueType,
                endTimestampUnix = endTimestampUnix,
                startTimestampUnix = startTimestampUnix ?: throw Util.missingProperty(
                    "startTimestampUnix", "startTimestampUnix", reader),
                value = value,
                valueType = valueType
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicEpochValuesData?) {
        // Passing null throws. Callers that need null support must use nullSafe() on this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdAtUnix")
        nullableLongAdapter.toJson(writer, value.createdAtUnix)
        writer.name("details")
        nullableDynamicEpochValuesDetailsAdapter.toJson(writer, value.dynamicEpochValuesDetails)
        writer.name("dynamicValueType")
        nullableIntAdapter.toJson(writer, value.dynamicValueType)
        writer.name("endTimestampUnix")
        nullableLongAdapter.toJson(writer, value.endTimestampUnix)
        writer.name("startTimestampUnix")
        longAdapter.toJson(writer, value.startTimestampUnix)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("valueType")
        nullableStringAdapter.toJson(writer, value.valueType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DynamicEpochValuesData)"
}
