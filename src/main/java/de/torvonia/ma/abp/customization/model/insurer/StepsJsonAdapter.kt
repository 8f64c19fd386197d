/*
 * Converts Steps to and from a JSON object with integer keys minSteps and interval. fromJson
 * clears one mask bit per key found, rejects a null value and skips unknown keys. When both keys
 * appeared it calls the Steps constructor directly; otherwise it uses a defaults constructor
 * looked up once by reflection and cached in constructorRef, so absent keys get 0. toJson writes
 * both keys in that order.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StepsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Steps>() {
    /**
     * Each key's index here is the branch number matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "minSteps",
            "interval",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "minSteps",
        )

    /**
     * Cached after the first object missing a key; volatile for cross-thread visibility, and a
     * race merely repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Steps>? = null

    override fun fromJson(reader: JsonReader): Steps {
        // These zeros are placeholders; for an absent key the set mask bit makes the constructor
        // use the declared default.
        var minSteps: Int? = 0
        var interval: Int? = 0
        // Each read field clears its bit; set bits tell the defaults constructor which values to default.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        // A JSON null raises a JsonDataException naming minSteps instead of using
                        // the default.
                        minSteps =
                            intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "minSteps",
                                    "minSteps",
                                    reader,
                                )
                        mask = mask and 0xfffffffe.toInt()
                    }
                1 ->
                    {
                        interval =
                            intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "interval",
                                    "interval",
                                    reader,
                                )
                        mask = mask and 0xfffffffd.toInt()
                    }
                -1 -> {
                    // selectName does not consume an unknown name, so name and value are both
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys give 0xfffffffc; a body with only minSteps gives 0xfffffffe, so bit 1 leaves
        // interval at 0, and an empty object keeps every bit set and yields Steps(0, 0).
        if (mask == 0xfffffffc.toInt()) {
            return Steps(
                minSteps = minSteps!!,
                interval = interval!!,
            )
        } else {
            // Signature is the two int properties, the int mask, then the marker, which is passed
            // null.
            val localConstructor: Constructor<Steps> =
                this.constructorRef ?:
                    Steps::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                minSteps,
                interval,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Steps?,
    ) {
        // Null input is refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minSteps")
        this.intAdapter.toJson(
            writer,
            value.minSteps,
        )
        writer.name("interval")
        this.intAdapter.toJson(
            writer,
            value.interval,
        )
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("Steps")
        append(')')
    }
}
