/*
 * Converts ManualValuesData to and from a JSON object with four keys: "aggregateDay",
 * "dailyDynamicValueType", "value" and "details". The constructor prepares options and three child
 * adapters from moshi, and one String adapter serves both aggregateDay and value. a stores each
 * field in a nullable local and builds the object at the end, while e writes all four names in a
 * fixed order. The JSON key "value" fills and is filled from the property steps.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2

/**
 * JSON adapter that reads and writes a [ManualValuesData].
 */
internal class ManualValuesDataJsonAdapter(moshi: i0_2) : r_2<ManualValuesData>() {
    /**
     * The when in a uses 0 to 3 for these names in this order, so adding or reordering a name
     * means updating the branches and e together.
     */
    private val options: m2_2 = m2_2.k("aggregateDay", "dailyDynamicValueType", "value", "details")
    /**
     * This adapter is reused for the "value" key as well, so both string fields share one lookup.
     */
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "aggregateDay")
    private val integerAdapter: r_2<Int> = moshi.c(Int::class.javaObjectType, emptySet(), "dailyDynamicValueType")
    private val detailsAdapter: r_2<Details> = moshi.c(Details::class.java, emptySet(), "details")

    /**
     * Locals stay null for absent keys, and a repeated key keeps the last value read.
     */
    override fun a(reader: w_2): ManualValuesData {
        var aggregateDay: String? = null
        var dailyDynamicValueType: Int? = null
        // This local holds the text of the "value" key and is later passed as steps.
        var value: String? = null
        var details: Details? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.J()
                    // A -1 result assigns no local, so the key does not affect the result.
                    reader.N()
                }
                0 -> aggregateDay = stringAdapter.a(reader)
                1 -> dailyDynamicValueType = integerAdapter.a(reader)
                2 -> value = stringAdapter.a(reader)
                3 -> details = detailsAdapter.a(reader)
            }
        }
        reader.i()

        // value is passed as steps, the only field whose JSON key and property name differ.
        return ManualValuesData(aggregateDay = aggregateDay, dailyDynamicValueType = dailyDynamicValueType, steps = value, details = details)
    }

    override fun e(writer: z_2, value: ManualValuesData?) {
        // A null value throws NullPointerException before any name is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("aggregateDay")
        stringAdapter.e(writer, value.aggregateDay)
        writer.i("dailyDynamicValueType")
        integerAdapter.e(writer, value.dailyDynamicValueType)
        // The "value" key is written from steps, mirroring how a reads it.
        writer.i("value")
        stringAdapter.e(writer, value.steps)
        writer.i("details")
        detailsAdapter.e(writer, value.details)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 38 is 21 for "GeneratedJsonAdapter(" plus 16 for the class name plus 1 for the
        // closing parenthesis.
        return StringBuilder(38).apply {
            append("GeneratedJsonAdapter(").append("ManualValuesData").append(')')
        }.toString()
    }
}
