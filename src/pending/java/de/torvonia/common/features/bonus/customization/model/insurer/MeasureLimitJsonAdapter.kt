/*
 * Reads and writes MeasureLimit objects as JSON with three nullable text fields and two integers.
 * fromJson walks the object key by key, matches each name against options, stores the value and
 * clears one bit of mask for each key seen; unknown keys are skipped. Once the object ends, the
 * mask decides between the plain constructor and the defaults constructor. The defaults
 * constructor fills in missing keys and is looked up once by reflection and cached in
 * constructorRef. toJson writes every key in a fixed order.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import json.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

class MeasureLimitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeasureLimit>() {
    /**
     * The position of each key here is the index the when branches below match on, and the mask
     * bit it clears (1 shl index); reordering keys means renumbering both.
     */
    private val options: m2_2 = m2_2.k("massnahmenLimitText",
        "fitnesstrackerLimitText", "massnahmenLimitInfoText", "month", "day")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "massnahmenLimitText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "month")

    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(").append("MeasureLimit").append(')').toString()

    @Volatile
    private var constructorRef: Constructor<MeasureLimit>? = null

    override fun fromJson(reader: JsonReader): MeasureLimit {
        reader.beginObject()
        var massnahmenLimitText: String? = null
        var fitnessTrackerLimitText: String? = null
        var massnahmenLimitInfoText: String? = null
        // Seeded with 0 rather than null, so the !! on the direct path cannot fail; a missing
        // month still gets the class default through its set mask bit.
        var month: Int? = 0
        var day: Int? = 0
        // -1 has all bits set. Each key found clears its own bit, so a bit still set later marks a
        // parameter that should take its default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    massnahmenLimitText = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, since null is an accepted value for
                    // these text fields.
                    mask = mask and (1.inv())
                }
                1 -> {
                    fitnessTrackerLimitText = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    massnahmenLimitInfoText = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    month = intAdapter.fromJson(reader)
                    // A JSON null for month fails at once instead of falling back to the default,
                    // which only a missing key gets.
                    if (month == null) {
                        throw JsonUtil.unexpectedNull("month",
                            "month", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    day = intAdapter.fromJson(reader)
                    if (day == null) {
                        throw JsonUtil.unexpectedNull("day",
                            "day", reader)
                    }
                    mask = mask and (0x10.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were present.
        // Example: an object holding only month gives mask -1 and not 8 = 0xfffffff7, so the else
        // branch runs.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MeasureLimit(
                massnahmenLimitText = massnahmenLimitText,
                fitnessTrackerLimitText = fitnessTrackerLimitText,
                massnahmenLimitInfoText = massnahmenLimitInfoText,
                month = month!!,
                day = day!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<MeasureLimit> = this.constructorRef ?:
            MeasureLimit::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask, whose set bits make the
            // constructor use defaults for those positions, then null for the marker parameter.
            localConstructor.newInstance(
                massnahmenLimitText,
                fitnessTrackerLimitText,
                massnahmenLimitInfoText,
                month,
                day,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null. Every key is written, text fields included
     * even when null, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: MeasureLimit?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahmenLimitText")
        nullableStringAdapter.toJson(writer, value.massnahmenLimitText)
        writer.name("fitnesstrackerLimitText")
        nullableStringAdapter.toJson(writer, value.fitnessTrackerLimitText)
        writer.name("massnahmenLimitInfoText")
        nullableStringAdapter.toJson(writer, value.massnahmenLimitInfoText)
        writer.name("month")
        intAdapter.toJson(writer, value.month)
        writer.name("day")
        intAdapter.toJson(writer, value.day)
        writer.endObject()
    }
}
