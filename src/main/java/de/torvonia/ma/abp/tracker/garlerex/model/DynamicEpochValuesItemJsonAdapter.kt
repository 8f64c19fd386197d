/*
 * Converts DynamicEpochValuesItem to and from JSON and is the outermost adapter here. Its
 * "dataSources" list is parsed element by element through the DynamicEpochValuesDataSource
 * adapter, which in turn reads DynamicEpochValuesData and its details. fromJson fills two locals
 * by selectName index and builds the item after endObject. toJson writes "authenticationToken" and
 * then "dataSources". Any error in a nested entry, such as a missing startTimestampUnix,
 * propagates out of this fromJson.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DynamicEpochValuesItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicEpochValuesItem>() {
    /**
     * The JSON key "dataSources" maps to the property dynamicEpochValuesDataSources. Renaming
     * either side means this entry and the name written in toJson must still match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationToken", "dataSources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "authenticationToken")

    private val nullableListOfDynamicEpochValuesDataSourceAdapter:
            JsonAdapter<List<DynamicEpochValuesDataSource>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    DynamicEpochValuesDataSource::class.java), emptySet(), "dynamicEpochValuesDataSources")

    override fun fromJson(reader: JsonReader): DynamicEpochValuesItem {
        var authenticationToken: String? = null
        var dynamicEpochValuesDataSources: List<DynamicEpochValuesDataSource>? = null
        // Both locals start null, so the input {} yields an item with no token and no data
        // sources.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authenticationToken = nullableStringAdapter.fromJson(reader)
                1 -> dynamicEpochValuesDataSources =
                    nullableListOfDynamicEpochValuesDataSourceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which leaves the reader positioned just after this
        // object for the caller.
        reader.endObject()
        return DynamicEpochValuesItem(
                authenticationToken = authenticationToken,
                dynamicEpochValuesDataSources = dynamicEpochValuesDataSources
        )
    }

    override fun toJson(writer: JsonWriter, value: DynamicEpochValuesItem?) {
        // Null input throws; use nullSafe() if the item may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationToken")
        nullableStringAdapter.toJson(writer, value.authenticationToken)
        writer.name("dataSources")
        nullableListOfDynamicEpochValuesDataSourceAdapter.toJson(writer,
            value.dynamicEpochValuesDataSources)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DynamicEpochValuesItem)"
}
