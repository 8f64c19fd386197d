/*
 * Converts DynamicEpochValuesDetails to and from a JSON object with the keys "generation" and
 * "timezoneOffset". The constructor prepares options and a String and an Int child adapter from
 * moshi once, and both a and e reuse them on every call. a routes each name through options to the
 * matching child adapter, while e emits both names in a fixed order.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2

/**
 * JSON adapter that reads and writes a [DynamicEpochValuesDetails].
 */
internal class DynamicEpochValuesDetailsJsonAdapter(moshi: i0_2) : r_2<DynamicEpochValuesDetails>() {
    /**
     * Index 0 in a means "generation" and index 1 means "timezoneOffset", following this order.
     */
    private val options: m2_2 = m2_2.k("generation", "timezoneOffset")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "generation")
    private val integerAdapter: r_2<Int> = moshi.c(Int::class.javaObjectType, emptySet(), "timezoneOffset")

    /**
     * An absent key leaves its local null, and a key seen twice keeps the later value.
     */
    override fun a(reader: w_2): DynamicEpochValuesDetails {
        var generation: String? = null
        var timezoneOffset: Int? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.J()
                    // A -1 result touches neither local, so that key leaves the result unchanged.
                    reader.N()
                }
                0 -> generation = stringAdapter.a(reader)
                1 -> timezoneOffset = integerAdapter.a(reader)
            }
        }
        reader.i()

        return DynamicEpochValuesDetails(generation = generation, timezoneOffset = timezoneOffset)
    }

    override fun e(writer: z_2, value: DynamicEpochValuesDetails?) {
        // Null input throws NullPointerException immediately, so nothing is written for it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // generation is always emitted before timezoneOffset, and null fields are still handed to
        // their child adapter.
        writer.c()
        writer.i("generation")
        stringAdapter.e(writer, value.generation)
        writer.i("timezoneOffset")
        integerAdapter.e(writer, value.timezoneOffset)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 47 equals 21 characters for "GeneratedJsonAdapter(" plus 25 for the class name
        // plus 1 for the closing parenthesis.
        return StringBuilder(47).apply {
            append("GeneratedJsonAdapter(").append("DynamicEpochValuesDetails").append(')')
        }.toString()
    }
}
