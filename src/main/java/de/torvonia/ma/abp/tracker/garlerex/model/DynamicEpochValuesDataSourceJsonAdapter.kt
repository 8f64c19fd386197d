/*
 * Converts DynamicEpochValuesDataSource to and from JSON. fromJson matches each key against a
 * two-entry options table. It reads "data" through a list adapter that hands each element to
 * Moshi's adapter for DynamicEpochValuesData, and reads "dataSource" as a boxed Int. toJson writes
 * the same two keys in that order. Both properties are optional, so a missing key leaves its
 * property null.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DynamicEpochValuesDataSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicEpochValuesDataSource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "dataSource")

    /**
     * The parameterized List type lets Moshi resolve the element adapter. Each array entry is
     * therefore parsed under the full DynamicEpochValuesData rules, including its required
     * startTimestampUnix.
     */
    private val nullableListOfDynamicEpochValuesDataAdapter: JsonAdapter<List<DynamicEpochValuesData>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DynamicEpochValuesData::class.java),
                    emptySet(), "data")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "dataSource")

    override fun fromJson(reader: JsonReader): DynamicEpochValuesDataSource {
        var dynamicEpochValuesData: List<DynamicEpochValuesData>? = null
        var dataSource: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dynamicEpochValuesData =
                    nullableListOfDynamicEpochValuesDataAdapter.fromJson(reader)
                1 -> dataSource = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DynamicEpochValuesDataSource(
                data = dynamicEpochValuesData,
                dataSource = dataSource
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicEpochValuesDataSource?) {
        // A null argument throws; wrap this adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDynamicEpochValuesDataAdapter.toJson(writer, value.data)
        writer.name("dataSource")
        nullableIntAdapter.toJson(writer, value.dataSource)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DynamicEpochValuesDataSource)"
}
