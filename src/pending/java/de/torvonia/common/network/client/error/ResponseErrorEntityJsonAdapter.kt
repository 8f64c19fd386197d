/*
 * Converts ResponseErrorEntity to and from JSON and requires code and message to be present and
 * non-null. fromJson reads fields in any order and hands the nested message object to Moshi's
 * adapter for ResponseErrorMessage. It checks that both fields are present only after the whole
 * object is consumed. toJson writes code, then message.
 */
package de.torvonia.common.network.client.error

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.m2_2

internal class ResponseErrorEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResponseErrorEntity>() {

    private val options: m2_2 = m2_2.k("code", "message")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val responseErrorMessageAdapter: JsonAdapter<ResponseErrorMessage> =
        moshi.adapter(ResponseErrorMessage::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ResponseErrorEntity {
        reader.beginObject()
        var code: String? = null
        var message: ResponseErrorMessage? = null
        // Repeated keys overwrite earlier values, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for code fails at once with unexpectedNull, before any
                // later fields are read.
                0 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw JsonUtil.unexpectedNull("code", "code", reader)
                    }
                }

                1 -> {
                    message = responseErrorMessageAdapter.fromJson(reader)
                    if (message == null) {
                        throw JsonUtil.unexpectedNull("message", "message", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and fails with missingProperty. For
        // {"code":"E1"} the reader first reaches endObject, and then the missing message raises
        // this error.
        return ResponseErrorEntity(
            code = code ?: throw JsonUtil.missingProperty("code", "code", reader),
            message = message ?: throw JsonUtil.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ResponseErrorEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        responseErrorMessageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("ResponseErrorEntity")
        append(')')
    }
}
