/*
 * Converts StatusEntity to and from a JSON object keyed Id, Message, Number and Type. One String
 * adapter serves all three text fields, and a separate adapter handles StatusType. Unlike the
 * session adapters it needs no bit mask, since StatusEntity declares no default values.
 */
package de.torvonia.common.network.odata.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import jsonutil.JsonUtil
import status.StatusType

class StatusEntityJsonAdapter(moshi: Moshi) : JsonAdapter<StatusEntity>() {
    /**
     * The index order here, Id 0 to Type 3, fixes the branch numbers used in fromJson.
     */
    private val options: m2_2 = m2_2.k("Id", "Message", "Number", "Type")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val typeAdapter: JsonAdapter<StatusType?> = moshi.adapter(StatusType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): StatusEntity? {
        var id: String? = null
        var message: String? = null
        var number: String? = null
        var type: StatusType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for a required key fails at once, and a repeated key
                    // overwrites the earlier value.
                    id = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "Id", reader)
                }

                1 -> {
                    message = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message", "Message", reader)
                }

                2 -> {
                    number = idAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("number", "Number", reader)
                }

                3 -> {
                    // Type may be null or absent, so it is neither null-checked here nor required
                    // below.
                    type = typeAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Keys never seen leave their variable null, so a missing Id, Message or Number fails here
        // after the object is fully consumed.
        if (id == null) throw JsonUtil.missingProperty("id", "Id", reader)
        if (message == null) throw JsonUtil.missingProperty("message", "Message", reader)
        if (number == null) throw JsonUtil.missingProperty("number", "Number", reader)

        return StatusEntity(
            id = id,
            message = message,
            number = number,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: StatusEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        idAdapter.toJson(writer, value_.id)

        writer.name("Message")
        idAdapter.toJson(writer, value_.message)

        writer.name("Number")
        idAdapter.toJson(writer, value_.number)

        writer.name("Type")
        typeAdapter.toJson(writer, value_.type)

        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("StatusEntity").append(')')
    }
}
