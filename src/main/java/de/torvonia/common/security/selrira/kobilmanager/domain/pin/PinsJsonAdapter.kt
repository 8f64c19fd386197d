/*
 * Reads and writes Pins as a JSON object holding one optional map. Unlike the other adapters, a
 * missing or null map is accepted and becomes Pins(null). Writing always emits the key and hands
 * the possibly null map to the map adapter.
 */
package de.torvonia.common.security.selrira.kobilmanager.domain.pin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class PinsJsonAdapter(moshi: Moshi) : JsonAdapter<Pins>() {
        /**
         * The map adapter's type is nullable, so a JSON null passes through as null instead of
         * throwing.
         */
        private val usernameToPinMapAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "usernameToPinMap"
        )
        override fun fromJson(reader: JsonReader): Pins? {
            var _usernameToPinMap: Map<String, String>? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(OPTIONS)) {
                    // A missing key leaves the local null, giving the same result as an explicit
                    // null.
                    0 -> _usernameToPinMap = usernameToPinMapAdapter.fromJson(reader)
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Pins is a value class, so this may be stored as the bare map when not boxed.
            return Pins(_usernameToPinMap)
        }

        /**
         * Only the Pins itself must be non-null; its map may be null.
         */
        override fun toJson(writer: JsonWriter, value_: Pins?) {
            if (value_ == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("usernameToPinMap")
            usernameToPinMapAdapter.toJson(writer, value_.usernameToPinMap)
            writer.endObject()
        }

        override fun toString(): String {
            return StringBuilder(26).run {
                append("GeneratedJsonAdapter(").append("Pins").append(')')
                toString()
            }
        }

    companion object {
        /**
         * Kept in the companion so all adapter instances share one prepared name table.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
            "usernameToPinMap"
        )
    }
}
