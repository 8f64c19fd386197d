/*
 * Converts one DailyDynamicValuesDataSource to and from JSON. The "data" array goes whole to a
 * list adapter from Moshi, which reads each element as a DailyDynamicValuesData, and "dataSource"
 * goes through a boxed Int adapter. Keys absent from the input leave their fields null, and
 * unknown keys are skipped.
 */
package de.torvonia.ma.abp.tracker.garlerex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DailyDynamicValuesDataSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DailyDynamicValuesDataSource>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "dataSource")

    /**
     * Built from a parameterized List type so that Moshi knows which element type to read each
     * array entry as.
     */
    private val nullableListOfDailyDynamicValuesDataAdapter: JsonAdapter<List<DailyDynamicValuesData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DailyDynamicValuesData::class.java
            ), emptySet(), "data"
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "dataSource")

    override fun fromJson(reader: JsonReader): DailyDynamicValuesDataSource {
        var list: List<DailyDynamicValuesData>? = null
        var int: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> list = nullableListOfDailyDynamicValuesDataAdapter.fromJson(reader)
                1 -> int = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Positional arguments: list fills data and int fills dataSource, following the
        // constructor's declared order.
        return DailyDynamicValuesDataSource(list, int)
    }

    override fun toJson(writer: JsonWriter, value: DailyDynamicValuesDataSource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are always written with data first and then dataSource, whatever order the input
        // had.
        writer.beginObject()
        writer.name("data")
        nullableListOfDailyDynamicValuesDataAdapter.toJson(writer, value.data)
        writer.name("dataSource")
        nullableIntAdapter.toJson(writer, value.dataSource)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DailyDynamicValuesDataSource)"
    }
}
