/*
 * Converts DailyDynamicValuesItem to and from a JSON object with an "authenticationToken" string
 * and a "dataSources" array. fromJson walks the keys once, storing matched values and skipping the
 * rest, then constructs the item. toJson writes the token first and the list second. The list is
 * read element by element through the adapter Moshi resolves for DailyDynamicValuesDataSource, so
 * one call can return the full nested tree.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import com.squareup.moshi.JsonWriter

class DailyDynamicValuesItemJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DailyDynamicValuesItem>() {

    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("authenticationToken", "dataSources")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "authenticationToken")

    /**
     * The third argument names the property for Moshi's error reporting; the JSON key that is read
     * comes from options.
     */
    private val nullableListOfDailyDynamicValuesDataSourceAdapter: com.squareup.moshi.JsonAdapter<List<DailyDynamicValuesDataSource>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, DailyDynamicValuesDataSource::class.java), kotlin.collections.emptySet(), "dataSources")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(DailyDynamicValuesItem)")
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DailyDynamicValuesItem {
        var authenticationToken: String? = null
        var dataSources: List<DailyDynamicValuesDataSource>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authenticationToken = nullableStringAdapter.fromJson(reader)
                1 -> dataSources = nullableListOfDailyDynamicValuesDataSourceAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader sits after this object before the caller
        // continues with the parent array or object.
        reader.endObject()
        return DailyDynamicValuesItem(
            authenticationToken = authenticationToken,
            dataSources = dataSources,
        )
    }

    override fun toJson(writer: JsonWriter, value: DailyDynamicValuesItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationToken")
        nullableStringAdapter.toJson(writer, value.authenticationToken)
        writer.name("dataSources")
        nullableListOfDailyDynamicValuesDataSourceAdapter.toJson(writer, value.dataSources)
        writer.endObject()
    }
}
