/*
 * Reads and writes LegacyAcceptableFile as a JSON object with the keys name, file_name, version
 * and mAccepted. fromJson walks the object once. It matches each key through options and decodes
 * the value with the shared string, int or boolean adapter. It then builds the instance through
 * the primary constructor, or, when mAccepted was absent, through Kotlin's default-argument
 * constructor, which it finds by reflection and caches. toJson writes the same four keys back in a
 * fixed order.
 */
package de.torvonia.ma.abp.tos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LegacyAcceptableFileJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyAcceptableFile>() {
    /**
     * Holds the default-argument constructor, which is looked up on first need and then reused; it
     * is volatile so that a value stored by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LegacyAcceptableFile>? = null
    /**
     * The key order here fixes the indices 0 to 3 that selectName returns and that the when
     * branches expect; an unknown key gives -1.
     */
    private val options = JsonReader.Options.of("name", "file_name", "version", "mAccepted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "version"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "accepted"
    )

    override fun fromJson(reader: JsonReader): LegacyAcceptableFile? {
        var name: String? = null
        var fileName: String? = null
        var version: Int? = null
        var accepted = false
        // Bit mask of the parameters that still need their default value; it starts with every bit
        // set, and bit 3 (0x8, the fourth parameter, accepted) is cleared once mAccepted is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    name = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                1 ->
                    fileName = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "fileName",
                        "file_name",
                        reader
                    )
                2 -> {
                    version = intAdapter.fromJson(reader)
                    if (version == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("version", "version", reader)
                    }
                }
                3 -> {
                    accepted = booleanAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("accepted", "mAccepted", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only mAccepted has a default, so a mask0 of 0xfffffff7 means every field came from the
        // JSON and the plain constructor is enough; a required field that is still missing throws
        // here.
        return if (mask0 == 0xfffffff7.toInt()) {
            LegacyAcceptableFile(
                name = name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
                fileName = fileName ?: throw com.squareup.moshi.internal.Util.missingProperty("fileName", "file_name", reader),
                version = version ?: throw com.squareup.moshi.internal.Util.missingProperty("version", "version", reader),
                accepted = accepted
            )
        } else {
            // For example, {"name":"a","file_name":"b","version":1} leaves mask0 at -1, so bit 3
            // tells the synthetic constructor to use accepted = false.
            var constructor = constructorRef
            if (constructor == null) {
                constructor = LegacyAcceptableFile::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            constructor!!.newInstance(
                name ?: throw com.squareup.moshi.internal.Util.missingProperty("name", "name", reader),
                fileName ?: throw com.squareup.moshi.internal.Util.missingProperty("fileName", "file_name", reader),
                version ?: throw com.squareup.moshi.internal.Util.missingProperty("version", "version", reader),
                accepted,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LegacyAcceptableFile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These keys match options, so the written output reads back through fromJson.
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("file_name")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("mAccepted")
        booleanAdapter.toJson(writer, value.accepted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegacyAcceptableFile)"
}
