/*
 * Converts DailyDynamicValuesDataSource to and from a JSON object holding a "data" array and a
 * numeric "dataSource". The array is handled by a list adapter that Moshi builds for
 * List<DailyDynamicValuesData>, which reads each element with the element type's adapter. Both
 * fields are optional on read, and both keys are written on every call to toJson.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.JsonWriter

class DailyDynamicValuesDataSourceJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DailyDynamicValuesDataSource>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("data", "dataSource")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would not carry,
     * so each element is read as DailyDynamicValuesData.
     */
    private val nullableListOfDailyDynamicValuesDataAdapter: com.squareup.moshi.JsonAdapter<List<DailyDynamicValuesData>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, DailyDynamicValuesData::class.java), kotlin.collections.emptySet(), "data")

    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "dataSource")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(DailyDynamicValuesDataSource)")
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DailyDynamicValuesDataSource {
        var data: List<DailyDynamicValuesData>? = null
        var dataSource: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = nullableListOfDailyDynamicValuesDataAdapter.fromJson(reader)
                1 -> dataSource = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyDynamicValuesDataSource(
            data = data,
            dataSource = dataSource,
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; a caller holding a nullable
     * instance needs the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: DailyDynamicValuesDataSource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDailyDynamicValuesDataAdapter.toJson(writer, value.data)
        writer.name("dataSource")
        nullableIntAdapter.toJson(writer, value.dataSource)
        writer.endObject()
    }
}
