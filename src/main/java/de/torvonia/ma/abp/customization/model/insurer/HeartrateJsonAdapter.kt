/*
 * Converts Heartrate to and from a JSON object whose keys match its four integer properties.
 * fromJson starts each value at 0, overwrites it when its key appears, and clears one mask bit per
 * key read. The final mask picks between the direct constructor and a reflective one that applies
 * Heartrate's defaults. One shared int adapter handles all four fields, and toJson writes every
 * key.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for type [Heartrate]
 */
class HeartrateJsonAdapter(moshi: Moshi) : JsonAdapter<Heartrate>() {

    /**
     * Index order is 0 minHeartrate, 1 interval, 2 maxTimeGap, 3 maxExemptions, matching bits 0 to
     * 3 of the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("minHeartrate", "interval", "maxTimeGap", "maxExemptions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "minHeartrate")

    @Volatile
    private var constructorRef: Constructor<Heartrate>? = null

    override fun fromJson(reader: JsonReader): Heartrate {
        // The locals start at 0 so the direct constructor receives a value even when a key is
        // absent.
        var minHeartrate: Int = 0
        var interval: Int = 0
        var maxTimeGap: Int = 0
        var maxExemptions: Int = 0
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws JsonDataException instead of keeping the 0.
                    minHeartrate =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "minHeartrate", "minHeartrate", reader
                        )
                    // Clears bit 0 (value 1); keys 1, 2 and 3 clear values 2, 4 and 8.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    interval =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "interval", "interval", reader
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    maxTimeGap =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maxTimeGap", "maxTimeGap", reader
                        )
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    maxExemptions =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "maxExemptions", "maxExemptions", reader
                        )
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff0 means all four keys were read, so the plain constructor is enough.
        if (mask == 0xfffffff0.toInt()) {
            return Heartrate(minHeartrate, interval, maxTimeGap, maxExemptions)
        } else {
            // Example: if only interval is present, mask is 0xfffffffd; bits 0, 2 and 3 stay set,
            // so Heartrate's defaults of 0 fill the other three fields.
            @Suppress("UNCHECKED_CAST")
            val ctor: Constructor<Heartrate> = constructorRef
                ?: Heartrate::class.java.getDeclaredConstructor(
                    Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return ctor.newInstance(
                minHeartrate, interval, maxTimeGap, maxExemptions, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Heartrate?) {
        // A null value throws; wrap this adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("minHeartrate")
        intAdapter.toJson(writer, value.minHeartrate)
        writer.name("interval")
        intAdapter.toJson(writer, value.interval)
        writer.name("maxTimeGap")
        intAdapter.toJson(writer, value.maxTimeGap)
        writer.name("maxExemptions")
        intAdapter.toJson(writer, value.maxExemptions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Heartrate)"
    }
}
