/*
 * Converts TermsConditionsFile to and from JSON objects keyed name, file_name and version.
 * fromJson collects values in any key order, rejects explicit nulls, skips unknown keys and, once
 * the object closes, throws if any property is missing; toJson writes all three keys.
 */
package de.torvonia.common.features.bonus.customization.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class TermsConditionsFileJsonAdapter(moshi: Moshi) : JsonAdapter<TermsConditionsFile>() {

    private val options = m2_2.k(
        "name", "file_name", "version"
    )

    /**
     * One String adapter serves both name and file_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")

    override fun fromJson(reader: JsonReader): TermsConditionsFile {
        reader.beginObject()
        var nameValue: String? = null
        var fileNameValue: String? = null
        // All three start null, so a null after the loop marks a key that never appeared; no mask
        // is needed because no property has a default.
        var versionValue: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is an error here, distinct from a missing key, since
                    // name is non-null.
                    nameValue =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    fileNameValue =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName", "file_name", reader)
                }

                2 -> {
                    versionValue =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }

                -1 -> {
                    // Unknown keys are skipped whole, name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Missing properties are checked in declaration order, so if both name and version are
        // absent the error names name.
        return TermsConditionsFile(
                nameValue ?: throw Util.missingProperty("name", "name", reader),
                fileNameValue ?: throw Util.missingProperty("fileName", "file_name", reader),
                versionValue ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TermsConditionsFile)"
    }

    override fun toJson(writer: JsonWriter, value_: TermsConditionsFile?) {
        // A null value is rejected; callers needing nulls must wrap the adapter as the message
        // says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("file_name")
        stringAdapter.toJson(writer, value_.fileName)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
