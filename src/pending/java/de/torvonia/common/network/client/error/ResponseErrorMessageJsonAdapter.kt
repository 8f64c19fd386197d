/*
 * Converts ResponseErrorMessage to and from JSON, mapping the JSON key lang to the language
 * property and the key value to value. fromJson requires both keys to appear with non-null values
 * and ignores any other keys. toJson writes lang, then value.
 */
package de.torvonia.common.network.client.error

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.m2_2

internal class ResponseErrorMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseErrorMessage>() {

    private val options: m2_2 = m2_2.k("lang", "value")

    /**
     * One string adapter reads and writes both lang and value.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "language")

    override fun fromJson(reader: JsonReader): ResponseErrorMessage {
        reader.beginObject()
        var language: String? = null
        var value: String? = null
        // A repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for lang fails immediately with unexpectedNull, which names both the
                // property and the JSON key.
                0 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw JsonUtil.unexpectedNull("language", "lang", reader)
                    }
                }

                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonUtil.unexpectedNull("value__", "value", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Keys that never appeared stay null and fail here with missingProperty once the object is
        // closed. So {"lang":"de"} is read completely and then fails for value.
        return ResponseErrorMessage(
            language = language ?: throw JsonUtil.missingProperty("language", "lang", reader),
            value = value ?: throw JsonUtil.missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseErrorMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang")
        stringAdapter.toJson(writer, value.language)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("ResponseErrorMessage")
        append(')')
    }
}
