/*
 * Reads and writes EncryptedData as a flat JSON object with five required fields. Reading fills
 * nullable locals as names match and skips unknown names. Only after the whole object is read does
 * it check that every field arrived. Writing emits the five fields in a fixed order.
 */
package de.torvonia.common.security.pbe.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EncryptedDataJsonAdapter(moshi: Moshi) : JsonAdapter<EncryptedData>() {
    /**
     * The index of each name here is the branch number used in fromJson, so reordering this list
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iv", "data", "salt", "iterations", "algorithm")

    /**
     * One String adapter serves iv, data, salt and algorithm.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "iv")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "iterations")


    override fun fromJson(reader: JsonReader): EncryptedData {
        var _iv: String? = null
        var _data: String? = null
        var _salt: String? = null
        var _iterations: Int? = null
        var _algorithm: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null value fails at once with unexpectedNull; an absent one is
                // caught after endObject.
                0 -> _iv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iv", "iv", reader)
                // The error reports the property as "data_" while the JSON name is "data".
                1 -> _data = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data",
                    reader
                )
                2 -> _salt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salt", "salt", reader)
                3 -> _iterations = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "iterations",
                    "iterations", reader
                )
                4 -> _algorithm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "algorithm", "algorithm",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the five left unset, e.g. a payload without "salt", throws missingProperty naming
        // that field.
        return EncryptedData(
            iv = _iv ?: throw Util.missingProperty("iv", "iv", reader),
            data = _data ?: throw Util.missingProperty("data_", "data", reader),
            salt = _salt ?: throw Util.missingProperty("salt", "salt", reader),
            iterations = _iterations ?: throw Util.missingProperty(
                "iterations", "iterations",
                reader
            ),
            algorithm = _algorithm ?: throw Util.missingProperty(
                "algorithm", "algorithm",
                reader
            )
        )
    }

    /**
     * A null value is refused rather than written as JSON null; callers must use nullSafe() for
     * that.
     */
    override fun toJson(writer: JsonWriter, value_: EncryptedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iv")
        stringAdapter.toJson(writer, value_.iv)
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.name("salt")
        stringAdapter.toJson(writer, value_.salt)
        writer.name("iterations")
        intAdapter.toJson(writer, value_.iterations)
        writer.name("algorithm")
        stringAdapter.toJson(writer, value_.algorithm)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EncryptedData").append(')')
    }
}
