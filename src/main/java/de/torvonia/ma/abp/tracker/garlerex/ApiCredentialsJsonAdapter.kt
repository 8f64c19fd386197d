/*
 * Converts ApiCredentials to and from a JSON object with Moshi. Reading matches each name against
 * a prebuilt options table, keeps the last value seen for each field, skips unknown names, and
 * fails if any of the three fields is null or absent. Writing emits all three fields in a fixed
 * order through one shared string adapter.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiCredentials>() {
    /**
     * The index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("partnercode",
        "appid", "appsecret")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "partnercode")

    override fun fromJson(reader: JsonReader): ApiCredentials {
        var partnercode: String? = null
        var appid: String? = null
        var appsecret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options, such as an extra "version" key, and
            // that name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> partnercode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnercode", "partnercode", reader)
                1 -> appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid", reader)
                2 -> appsecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appsecret", "appsecret", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and raises a missing-property error
        // instead of building a partial object.
        return ApiCredentials(
            partnercode = partnercode ?: throw Util.missingProperty("partnercode", "partnercode", reader),
            appid = appid ?: throw Util.missingProperty("appid", "appid", reader),
            appsecret = appsecret ?: throw Util.missingProperty("appsecret", "appsecret", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCredentials?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("partnercode")
        stringAdapter.toJson(writer, value_.partnercode)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("appsecret")
        stringAdapter.toJson(writer, value_.appsecret)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ApiCredentials" + ")"
    }
}
