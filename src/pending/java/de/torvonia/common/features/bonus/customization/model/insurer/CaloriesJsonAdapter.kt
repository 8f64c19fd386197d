/*
 * Converts Calories to and from JSON and falls back to the class default of 0 for either key the
 * input leaves out. fromJson clears one bit of mask0 for each key it reads. When both bits are
 * cleared, it calls the primary constructor. Otherwise it passes the mask to Kotlin's synthetic
 * default-arguments constructor, which is found by reflection once and kept in constructorRef.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import util.JsonUtil

public class CaloriesJsonAdapter(moshi: Moshi) : JsonAdapter<Calories>() {
    private val options: m2_2 = m2_2.k("minCalories", "interval")

    @Volatile private var constructorRef: Constructor<Calories>? = null

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "minCalories")

    /**
     * The capacity 30 is 21 prefix characters, plus 8 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Calories").append(')') }

    override fun fromJson(reader: JsonReader): Calories {
        var minCalories: Int? = 0
        var interval: Int? = 0
        // mask0 starts with every bit set. Bit 0 stands for minCalories and bit 1 for interval,
        // and a bit that is still set tells the synthetic constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    minCalories = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("minCalories",
                        "minCalories", reader)
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    interval = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("interval",
                        "interval", reader)
                    mask0 = mask0 and 0b10.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return if (mask0 == 0xfffffffc.toInt()) {
            Calories(
                minCalories = minCalories as Int,
                interval = interval as Int
            )
        } else {
            // The synthetic default constructor fills in the properties missing from the JSON
            val localConstructor: Constructor<Calories>? = constructorRef
                ?: Calories::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The arguments are the two values, the mask and a null marker; any value whose bit is
            // still set is ignored in favour of its default.
            localConstructor!!.newInstance(
                minCalories,
                interval,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Calories?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minCalories")
        intAdapter.toJson(writer, value_.minCalories)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }
}
