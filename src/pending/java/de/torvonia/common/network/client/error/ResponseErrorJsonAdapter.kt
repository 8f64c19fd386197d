/*
 * Converts ResponseError to and from JSON without requiring any field. fromJson walks the object
 * once and skips unknown keys. The error key goes to Moshi's adapter for ResponseErrorEntity, and
 * the five remaining string keys share one string adapter. Absent keys stay null. toJson writes
 * all six names in a fixed order, whether or not their values are null.
 */
package de.torvonia.common.network.client.error

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2

internal class ResponseErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseError>() {

    private val options: m2_2 =
        m2_2.k("error", "timestamp", "status", "text", "code", "message")

    /**
     * Declared with a nullable entity type, so a JSON null for error can leave the property null.
     * Any exception thrown while parsing a present error object propagates unchanged, because
     * nothing here catches it.
     */
    private val entityAdapter: JsonAdapter<ResponseErrorEntity?> =
        moshi.adapter(ResponseErrorEntity::class.java, emptySet(), "error")

    /**
     * One adapter serves timestamp, status, text, code and message, so all five are parsed and
     * written the same way.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): ResponseError {
        reader.beginObject()
        var error: ResponseErrorEntity? = null
        var timestamp: String? = null
        var status: String? = null
        var text: String? = null
        var code: String? = null
        var message: String? = null
        while (reader.hasNext()) {
            // Indices 0 to 5 map to error, timestamp, status, text, code and message, in options
            // order. For example, {"status":"404","code":"X"} sets status and code and leaves the
            // rest null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    error = entityAdapter.fromJson(reader)
                }

                1 -> {
                    timestamp = stringAdapter.fromJson(reader)
                }

                2 -> {
                    status = stringAdapter.fromJson(reader)
                }

                3 -> {
                    text = stringAdapter.fromJson(reader)
                }

                4 -> {
                    code = stringAdapter.fromJson(reader)
                }

                5 -> {
                    message = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ResponseError(
            error = error,
            timestamp = timestamp,
            status = status,
            text = text,
            code = code,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        entityAdapter.toJson(writer, value.error)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("ResponseError")
        append(')')
    }
}
