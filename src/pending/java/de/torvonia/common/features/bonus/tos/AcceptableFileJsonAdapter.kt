/*
 * Converts AcceptableFile to and from JSON, handing each field's value to a per-type adapter
 * obtained once from Moshi at construction. fromJson accepts keys in any order and throws on null
 * values or missing required fields. It records in a bit mask whether the one defaulted field,
 * accepted, was present. If it was, the constructor is called directly; otherwise a reflectively
 * found default-argument constructor is used and cached. toJson writes all five fields in a fixed
 * order.
 */
package de.torvonia.common.features.bonus.tos

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import util.JsonUtil
import io.sentry.JsonOptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import model.Source

public class AcceptableFileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AcceptableFile>() {
    /**
     * The name order fixes the indices selectName returns, from name at 0 to accepted at 4, and
     * the when branches depend on that order; an unknown key gives -1.
     */
    private val options: JsonOptions = JsonOptions.of("name", "fileName", "version", "source", "accepted")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "version")

    private val sourceAdapter: JsonAdapter<Source> =
        moshi.adapter(Source::class.java, emptySet(), "source")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "accepted")

    /**
     * Holds the default-argument constructor, filled on the first fromJson that lacks accepted;
     * concurrent first calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AcceptableFile>? = null

    override fun fromJson(reader: JsonReader): AcceptableFile {
        var name: String? = null
        var fileName: String? = null
        var version: Int? = null
        var source: Source? = null
        // Required fields start null so a missing one can be detected after parsing; accepted
        // starts false only as a placeholder, which the default constructor ignores while its mask
        // bit is set.
        var accepted: Boolean? = false
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while an explicit JSON null for any
                // field throws instead of being stored.
                0 ->
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name",
                        reader)

                1 ->
                    fileName = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fileName",
                        "fileName", reader)

                2 ->
                    version = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("version",
                        "version", reader)

                3 ->
                    source = sourceAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("source",
                        "source", reader)

                4 -> {
                    accepted = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("accepted",
                        "accepted", reader)
                    // accepted is constructor parameter index 4, so its mask bit is 0x10; clearing
                    // it records that the JSON supplied the value.
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only accepted has a default, so the mask can only be -1 when accepted is absent or
        // 0xffffffef, which is -1 with bit 4 cleared, when it is present. For example, an object
        // carrying all five keys takes this branch, while one without accepted falls through.
        if (mask == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AcceptableFile(
                name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
                fileName = fileName ?: throw JsonUtil.missingProperty("fileName", "fileName", reader),
                version = version ?: throw JsonUtil.missingProperty("version", "version", reader),
                source = source ?: throw JsonUtil.missingProperty("source", "source", reader),
                accepted = accepted!!,
            )
        }
        // There are unset parameters with defaults, use the constructor with default arguments.
        val localConstructor: Constructor<AcceptableFile> = this.constructorRef ?:
            AcceptableFile::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Source::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
        // The parameter types match the synthetic default-argument constructor: the five fields,
        // then the mask, then a marker passed as null. With mask -1, bit 4 is set, so accepted
        // becomes false; required fields still throw missingProperty here if absent.
        return localConstructor.newInstance(
            name ?: throw JsonUtil.missingProperty("name", "name", reader),
            fileName ?: throw JsonUtil.missingProperty("fileName", "fileName", reader),
            version ?: throw JsonUtil.missingProperty("version", "version", reader),
            source ?: throw JsonUtil.missingProperty("source", "source", reader),
            accepted,
            mask,
            null
        )
    }

    /**
     * accepted is written even when false, so output always has five keys; a null value throws and
     * must be wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AcceptableFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fileName")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("source")
        sourceAdapter.toJson(writer, value.source)
        writer.name("accepted")
        booleanAdapter.toJson(writer, value.accepted)
        writer.endObject()
    }

    /**
     * 36 is the exact result length: 21 for the prefix, 14 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AcceptableFile").append(')')
    }
}
