/*
 * Converts FitnessTips to and from a JSON object with the keys number_reached, title, text and
 * url. fromJson reads the keys in any order into local variables and requires the first three. It
 * also uses a bit mask to record whether url was read. toJson writes all four keys in a fixed
 * order. The options table, the delegate adapters and the cached constructor are built once per
 * adapter and shared by every call.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for type [FitnessTips]
 */
class FitnessTipsJsonAdapter(moshi: Moshi) : JsonAdapter<FitnessTips>() {

    /**
     * The key order here fixes the indices selectName returns: 0 number_reached, 1 title, 2 text,
     * 3 url.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("number_reached", "title", "text", "url")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "numberReached")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Unlike stringAdapter, this adapter accepts JSON null, so url may be null in the result.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<FitnessTips>? = null

    override fun fromJson(reader: JsonReader): FitnessTips {
        var numberReached: Int? = null
        var title: String? = null
        var text: String? = null
        var url: String? = null
        // All bits set means every parameter counts as absent; bit 3 (value 8) stands for url.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws JsonDataException instead of leaving the
                // variable null.
                0 -> numberReached =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "numberReached", "number_reached", reader
                    )
                1 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                2 -> text =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text", reader
                    )
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 3 marks url as supplied, even when its JSON value was null.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can
                    // continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: with url present, mask becomes -1 and ~8 = 0xfffffff7, so the plain constructor
        // is used; a missing required key throws JsonDataException in either branch.
        if (mask == 0xfffffff7.toInt()) {
            return FitnessTips(
                numberReached = numberReached ?: throw Util.missingProperty(
                    "numberReached", "number_reached", reader
                ),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                url = url
            )
        } else {
            // When url is absent, mask stays -1, and the constructor taking the mask lets
            // FitnessTips apply its own defaults for the set bits; the trailing null fills the
            // marker parameter.
            @Suppress("UNCHECKED_CAST")
            val ctor: Constructor<FitnessTips> = constructorRef
                ?: FitnessTips::class.java.getDeclaredConstructor(
                    Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return ctor.newInstance(
                numberReached ?: throw Util.missingProperty(
                    "numberReached", "number_reached", reader
                ),
                title ?: throw Util.missingProperty("title", "title", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                url,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FitnessTips?) {
        // A null value throws; callers that need null support wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("number_reached")
        intAdapter.toJson(writer, value.numberReached)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        // Whether a null url is emitted depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FitnessTips)"
    }
}
