/*
 * Reads and writes an EncryptedDataContainer as a JSON object with a single "entries" field, whose
 * map is handled by a nested EncryptedData adapter. Reading clears a bit in a mask for each field
 * it finds. The mask then decides whether the plain constructor is called or the Kotlin defaults
 * constructor is called, which supplies the empty map.
 */
package de.torvonia.common.security.pbe.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EncryptedDataContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<EncryptedDataContainer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("entries")
    private val entriesAdapter: JsonAdapter<Map<String, EncryptedData>> = moshi.adapter(
        Types.newParameterizedType( Map::class.java, String::class.java, EncryptedData::class.java),
        emptySet(), "entries"
    )

    override fun fromJson(reader: JsonReader): EncryptedDataContainer {
        var _list: Map<String, EncryptedData>? = null

        // All bits start set, meaning "use the default"; finding "entries" clears bit 0, so -1
        // becomes 0xfffffffe.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for entries is rejected instead of falling back to the
                    // empty default.
                    _list = entriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entries",
                        "entries", reader
                    )
                    _mask0 = _mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra fields do not fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when entries was read is _list non-null here, which makes the !! hold.
        return if (_mask0 == 0xfffffffe.toInt()) {
            EncryptedDataContainer(_list!!)
        } else {
            var localConstructor: Constructor<EncryptedDataContainer>? = cachedConstructor
            if (localConstructor == null) {
                // The synthetic constructor takes the parameters, an int whose set bits mark
                // defaulted parameters, and a marker; it is looked up once and reused.
                localConstructor = EncryptedDataContainer::class.java.getDeclaredConstructor(Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                cachedConstructor = localConstructor
            }
            // With bit 0 still set, the null _list is ignored and emptyMap() is used.
            localConstructor!!.newInstance(_list, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EncryptedDataContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        entriesAdapter.toJson(writer, value_.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("EncryptedDataContainer").append(')')
    }

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    var cachedConstructor: Constructor<EncryptedDataContainer>? = null

}
