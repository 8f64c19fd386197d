/*
 * Converts DynamicEpochValuesItem to and from a JSON object with the keys "authenticationToken"
 * and "dataSources". The constructor builds options and a String and a list child adapter from
 * moshi once, and both a and e reuse them. a routes each name through options, while e emits both
 * names in a fixed order. The JSON key "dataSources" corresponds to the property
 * dynamicEpochValuesDataSources, so renaming either side needs care.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2
import t9.r1_2

/**
 * JSON adapter that reads and writes a [DynamicEpochValuesItem].
 */
internal class DynamicEpochValuesItemJsonAdapter(moshi: i0_2) : r_2<DynamicEpochValuesItem>() {
    /**
     * The when in a uses 0 for "authenticationToken" and 1 for "dataSources", matching this order.
     */
    private val options: m2_2 = m2_2.k("authenticationToken", "dataSources")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "authenticationToken")
    /**
     * The last argument is the property name dynamicEpochValuesDataSources, not the JSON key,
     * while the list holds DynamicEpochValuesDataSource elements.
     */
    private val listAdapter: r_2<List<DynamicEpochValuesDataSource>> =
        moshi.c(r1_2.q(List::class.java, DynamicEpochValuesDataSource::class.java), emptySet(), "dynamicEpochValuesDataSources")

    /**
     * Missing keys leave their fields null, and repeated keys keep the last value read.
     */
    override fun a(reader: w_2): DynamicEpochValuesItem {
        var authenticationToken: String? = null
        var dataSources: List<DynamicEpochValuesDataSource>? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // A -1 result assigns nothing, so that key cannot change the result.
                    reader.J()
                    reader.N()
                }
                0 -> authenticationToken = stringAdapter.a(reader)
                1 -> dataSources = listAdapter.a(reader)
            }
        }
        reader.i()

        // The local dataSources is passed under the property name dynamicEpochValuesDataSources.
        return DynamicEpochValuesItem(authenticationToken = authenticationToken, dynamicEpochValuesDataSources = dataSources)
    }

    override fun e(writer: z_2, value: DynamicEpochValuesItem?) {
        // A null value throws NullPointerException before anything is written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("authenticationToken")
        stringAdapter.e(writer, value.authenticationToken)
        // The written name is "dataSources", the same key that a reads, even though the property
        // has a longer name.
        writer.i("dataSources")
        listAdapter.e(writer, value.dynamicEpochValuesDataSources)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 44 is 21 for "GeneratedJsonAdapter(" plus 22 for the class name plus 1 for the
        // closing parenthesis.
        return StringBuilder(44).apply {
            append("GeneratedJsonAdapter(").append("DynamicEpochValuesItem").append(')')
        }.toString()
    }
}
