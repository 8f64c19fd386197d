/*
 * Maps TaxId to and from a JSON object. The keys destination, betreff, info_file and
 * info_file_version become destination, subject, infoFile and infoFileVersion. Each key seen
 * clears its own bit of a mask that starts at -1. With all four keys seen the mask is 0xfffffff0
 * and the four-argument constructor is used; otherwise the mask goes to a cached default-argument
 * constructor found by reflection. The two string fields share one adapter, and destination uses
 * the boxed Int type so it can hold null.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.JsonOptions
import java.lang.reflect.Constructor

class TaxIdJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaxId>() {

    /**
     * The indices 0 to 3 in the when below follow this order, so inserting a name here shifts
     * every later branch.
     */
    private val options = JsonOptions.of("destination",
        "betreff",
        "info_file",
        "info_file_version")

    private val destinationAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "destination")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "subject")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "infoFileVersion")

    override fun fromJson(reader: JsonReader): TaxId {
        var destination: Int? = null
        var subject: String? = null
        var infoFile: String? = null
        var infoFileVersion: Int? = 0
        // Each property read clears its bit; remaining bits select defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is stored as it is and still counts as present.
                    destination = destinationAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subject = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    infoFile = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // Only info_file_version turns a JSON null into an error.
                    infoFileVersion = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("infoFileVersion",
                        "info_file_version",
                        reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If only info_file_version is missing, bit 3 stays set and the mask is 0xfffffff8, so the
        // reflective path applies that field's default.
        return if (mask == 0xfffffff0.toInt()) {
            TaxId(destination, subject, infoFile, infoFileVersion!!)
        } else {
            // These parameter types must match the declaration exactly, with the boxed Int first
            // and the primitive Int mask before the marker; otherwise getDeclaredConstructor
            // throws NoSuchMethodException. Concurrent first calls may each do the lookup before
            // the cache is set.
            val constructor = taxIdConstructorRef ?: TaxId::class.java
                .getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.java, Int::class.java, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { taxIdConstructorRef = it }
            constructor.newInstance(destination, subject, infoFile, infoFileVersion, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaxId?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("destination")
        destinationAdapter.toJson(writer, value_.destination)
        writer.name("betreff")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("info_file")
        stringAdapter.toJson(writer, value_.infoFile)
        writer.name("info_file_version")
        intAdapter.toJson(writer, value_.infoFileVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxId)"

    // Cached synthetic constructor that applies default values.
    @Volatile
    private var taxIdConstructorRef: Constructor<TaxId>? = null
}
