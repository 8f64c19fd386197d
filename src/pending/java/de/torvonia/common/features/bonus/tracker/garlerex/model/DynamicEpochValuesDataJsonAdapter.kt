/*
 * Converts DynamicEpochValuesData to and from a JSON object with seven keys, one of them a nested
 * "details" object. Every field may be null or missing except startTimestampUnix. That field is
 * held in a nullable local while reading and checked twice: an explicit JSON null fails at once,
 * and an absent key fails when the object is built. The "details" key maps to the
 * dynamicEpochValuesDetails property, so here the JSON name and the Kotlin name differ.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.JsonWriter

class DynamicEpochValuesDataJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DynamicEpochValuesData>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("createdAtUnix", "details", "dynamicValueType", "endTimestampUnix", "startTimestampUnix", "value", "valueType")

    private val nullableLongAdapter: com.squareup.moshi.JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "createdAtUnix")

    /**
     * Nested details are read and written by whichever adapter Moshi supplies for
     * DynamicEpochValuesDetails.
     */
    private val nullableDynamicEpochValuesDetailsAdapter: com.squareup.moshi.JsonAdapter<DynamicEpochValuesDetails?> = moshi.adapter(DynamicEpochValuesDetails::class.java, kotlin.collections.emptySet(), "dynamicEpochValuesDetails")

    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "dynamicValueType")

    /**
     * Long::class.java is the primitive type, unlike the boxed javaObjectType above, matching the
     * non-null startTimestampUnix property.
     */
    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "startTimestampUnix")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "value")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(DynamicEpochValuesData)")
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DynamicEpochValuesData {
        var createdAtUnix: Long? = null
        var details: DynamicEpochValuesDetails? = null
        var dynamicValueType: Int? = null
        var endTimestampUnix: Long? = null
        // This stays nullable so "not yet seen" can be told apart from a real value. For example,
        // input containing only {"value":"x"} leaves it null, and construction then throws.
        var startTimestampUnix: Long? = null
        var value: String? = null
        var valueType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> createdAtUnix = nullableLongAdapter.fromJson(reader)
                1 -> details = nullableDynamicEpochValuesDetailsAdapter.fromJson(reader)
                2 -> dynamicValueType = nullableIntAdapter.fromJson(reader)
                3 -> endTimestampUnix = nullableLongAdapter.fromJson(reader)
                4 -> {
                    startTimestampUnix = longAdapter.fromJson(reader)
                    // An explicit "startTimestampUnix": null is rejected here, with the property,
                    // the JSON key and the reader's path in the error.
                    if (startTimestampUnix == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("startTimestampUnix", "startTimestampUnix", reader)
                    }
                }
                5 -> value = nullableStringAdapter.fromJson(reader)
                6 -> valueType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throw on startTimestampUnix covers a key that never appeared. It runs after
        // endObject, so the whole object has been consumed before the error is raised.
        return DynamicEpochValuesData(
                createdAtUnix = createdAtUnix,
                dynamicEpochValuesDetails = details,
                dynamicValueType = dynamicValueType,
                endTimestampUnix = endTimestampUnix,
                startTimestampUnix = startTimestampUnix ?: throw com.squareup.moshi.internal.Util.missingProperty("startTimestampUnix", "startTimestampUnix", reader),
                value = value,
                valueType = valueType,
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicEpochValuesData?) {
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
        // The property is non-null, so this key always carries a number on output.
        longAdapter.toJson(writer, value.startTimestampUnix)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("valueType")
        nullableStringAdapter.toJson(writer, value.valueType)
        writer.endObject()
    }
}
