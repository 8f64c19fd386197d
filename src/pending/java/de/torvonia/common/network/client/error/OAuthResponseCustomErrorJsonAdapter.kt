/*
 * Reads and writes OAuthResponseCustomError objects as JSON. fromJson walks the object's fields
 * once, matching each name to message or type, dropping any other field, and then builds the
 * result. toJson writes both names back in a fixed order. One string adapter, taken from the given
 * Moshi at construction, serves both fields.
 */
package de.torvonia.common.network.client.error

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2

internal class OAuthResponseCustomErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthResponseCustomError>() {

    private val options: m2_2 = m2_2.k("message", "type")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): OAuthResponseCustomError {
        reader.beginObject()
        var message: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // Index 0 is message and 1 is type, in the order the names are listed in options; -1
            // means an unknown name, whose value is skipped so extra fields do not fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    message = stringAdapter.fromJson(reader)
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // A key given twice keeps its last value, and a missing key leaves its field null.
        return OAuthResponseCustomError(
            message = message,
            type = type,
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthResponseCustomError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("OAuthResponseCustomError")
        append(')')
    }
}
