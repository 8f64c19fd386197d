/*
 * Converts the top-level DailyDynamicValuesItem to and from JSON, the outermost of three nested
 * object levels. Its "dataSources" array is read through a list adapter whose elements are
 * DailyDynamicValuesDataSource objects, which in turn hold DailyDynamicValuesData entries. One
 * pass over the keys fills two locals and then builds the instance; writing emits
 * authenticationToken and then dataSources.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DailyDynamicValuesItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyDynamicValuesItem>() {

    /**
     * Index 0 is authenticationToken and index 1 is dataSources, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationToken", "dataSources")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authenticationToken")

    private val nullableListOfDailyDynamicValuesDataSourceAdapter: JsonAdapter<List<DailyDynamicValuesDataSource>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DailyDynamicValuesDataSource::class.java),
            emptySet(),
            "dataSources"
        )

    override fun fromJson(reader: JsonReader): DailyDynamicValuesItem {
        var authenticationToken: String? = null
        var dataSources: List<DailyDynamicValuesDataSource>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1; skipping the name and then the value moves past the
            // whole pair, including any nested object, so extra fields in the input are tolerated.
            when (reader.selectName(options)) {
                0 -> authenticationToken = nullableStringAdapter.fromJson(reader)
                1 -> dataSources = nullableListOfDailyDynamicValuesDataSourceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DailyDynamicValuesItem(
            authenticationToken = authenticationToken,
            dataSources = dataSources
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyDynamicValuesItem?) {
        // Only a non-null instance can be written; callers with nullable values must go through a
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationToken")
        nullableStringAdapter.toJson(writer, value_.authenticationToken)
        writer.name("dataSources")
        nullableListOfDailyDynamicValuesDataSourceAdapter.toJson(writer, value_.dataSources)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("DailyDynamicValuesItem").append(')')
    }
}
