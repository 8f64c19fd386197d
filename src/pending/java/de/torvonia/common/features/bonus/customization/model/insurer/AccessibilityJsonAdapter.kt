/*
 * Converts Accessibility to and from JSON objects with five optional string keys. fromJson reads
 * keys in any order, skips unknown ones and clears one mask bit per key it sees. If all five
 * appear it calls the constructor directly, otherwise it passes the mask to a reflectively found
 * defaults constructor cached in constructorRef. toJson always writes all five keys, nulls
 * included.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor

class AccessibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Accessibility>() {

    /**
     * Indices 0 to 4 in fromJson follow this key order.
     */
    private val options = m2_2.k(
            "contact_name",
            "contact_street",
            "contact_zip",
            "contact_form_url",
            "info_file"
    )

    /**
     * One nullable String adapter serves all five keys, so an explicit JSON null is accepted and
     * still counts as present.
     */
    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contactName")

    /**
     * Filled on the first call that misses a key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<Accessibility>? = null

    override fun fromJson(reader: JsonReader): Accessibility {
        var nameValue: String? = null
        var contactStreetValue: String? = null
        var contactZipValue: String? = null
        var contactFormUrlValue: String? = null
        var infoFileValue: String? = null
        // Mask of properties still defaulted: bit values 1, 2, 4, 8 and 16 map to contact_name
        // through info_file, and -1 starts with all set.
        var readCount = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nameValue = stringNullableAdapter.fromJson(reader)
                    readCount = readCount and 1.inv()
                }

                1 -> {
                    contactStreetValue = stringNullableAdapter.fromJson(reader)
                    readCount = readCount and 2.inv()
                }

                2 -> {
                    contactZipValue = stringNullableAdapter.fromJson(reader)
                    readCount = readCount and 4.inv()
                }

                3 -> {
                    contactFormUrlValue = stringNullableAdapter.fromJson(reader)
                    readCount = readCount and 8.inv()
                }

                4 -> {
                    infoFileValue = stringNullableAdapter.fromJson(reader)
                    readCount = readCount and 16.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All five properties were present, so no defaults are needed
        return if (readCount == 31.inv()) {
        // A readCount of -32 (~31) means all five bits were cleared; for example only contact_zip
        // present gives -5, leaving four bits set so those four properties take their null
        // defaults below.
        Accessibility(
                contactName = nameValue,
                contactStreet = contactStreetValue,
                contactZip = contactZipValue,
                contactFormUrl = contactFormUrlValue,
                infoFile = infoFileValue
        )
    } else {
        // Looks up the constructor taking the five values, the Int mask and the marker; the result
        // is cached so later calls skip the lookup.
        val localConstructor: Constructor<Accessibility> =
            this.constructorRef ?: de.torvonia.common.features.bonus.customization.model.insurer.Accessibility::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }
        // Passing readCount lets the constructor substitute defaults for set bits; the trailing
        // null fills the marker parameter.
        localConstructor.newInstance(
                nameValue,
                contactStreetValue,
                contactZipValue,
                contactFormUrlValue,
                infoFileValue,
                readCount,
                null
        )
    }
    }

    override fun toJson(writer: JsonWriter, value: Accessibility?) {
        // Null input throws rather than writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("contact_name")
            stringNullableAdapter.toJson(writer, value.contactName)
            writer.name("contact_street")
            stringNullableAdapter.toJson(writer, value.contactStreet)
            writer.name("contact_zip")
            stringNullableAdapter.toJson(writer, value.contactZip)
            writer.name("contact_form_url")
            stringNullableAdapter.toJson(writer, value.contactFormUrl)
            writer.name("info_file")
            stringNullableAdapter.toJson(writer, value.infoFile)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Accessibility)"
    }
}
