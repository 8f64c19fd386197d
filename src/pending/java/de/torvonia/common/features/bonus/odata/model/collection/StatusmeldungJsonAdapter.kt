/*
 * Converts Statusmeldung to and from a JSON object with the keys Type, Id, Number and Message, all
 * required non-null strings. fromJson accepts the keys in any order and skips unknown ones. toJson
 * writes the four keys in a fixed order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import json.JsonUtil

class StatusmeldungJsonAdapter(moshi: Moshi) : JsonAdapter<Statusmeldung>() {
    /**
     * Index 0 is Type through index 3 for Message, matching the numbered when branches in
     * fromJson.
     */
    private val options: m2_2 = m2_2.k(
        "Type", "Id", "Number", "Message"
    )
    /**
     * A single String adapter serves all four fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): Statusmeldung {
        var type: String? = null
        var id: String? = null
        var number: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The error helpers receive the lowercase property name followed by the
                // capitalised JSON key.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("type", "Type", reader)

                1 -> id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "id", "Id", reader
                )

                2 -> number = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("number", "Number", reader)

                3 -> message = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("message", "Message", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked only after endObject, in argument order, so an object lacking
        // both Id and Message reports id.
        return Statusmeldung(
            type = type ?: throw JsonUtil.missingProperty("type", "Type", reader),
            id = id ?: throw JsonUtil.missingProperty("id", "Id", reader),
            number = number ?: throw JsonUtil.missingProperty("number", "Number", reader),
            message =
            message ?: throw JsonUtil.missingProperty("message", "Message", reader)
        )
    }

    /**
     * Null input throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Statusmeldung?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("Number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("Message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Fixed label naming the handled type.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Statusmeldung)"
    }
}
