/*
 * Converts DynamicEpochValuesDataSource to and from a JSON object with the keys "data" and
 * "dataSource". The constructor builds the name table options and one child adapter per field from
 * moshi, and both a and e reuse them on every call. a matches each incoming name against options
 * and hands the value to the matching child adapter, while e emits both names in a fixed order
 * through the same child adapters.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2
import t9.r1_2

/**
 * JSON adapter that reads and writes a [DynamicEpochValuesDataSource].
 */
internal class DynamicEpochValuesDataSourceJsonAdapter(moshi: i0_2) : r_2<DynamicEpochValuesDataSource>() {
    /**
     * The when branches in a follow the order of these names, 0 for "data" and 1 for "dataSource",
     * so reordering here means reordering those branches too.
     */
    private val options: m2_2 = m2_2.k("data", "dataSource")
    private val dataAdapter: r_2<List<DynamicEpochValuesData>> =
        moshi.c(r1_2.q(List::class.java, DynamicEpochValuesData::class.java), emptySet(), "data")
    private val dataSourceAdapter: r_2<Int> = moshi.c(Int::class.javaObjectType, emptySet(), "dataSource")

    /**
     * Both locals start null and are overwritten on each matching key, so an absent key leaves its
     * field null and a repeated key keeps the last value read.
     */
    override fun a(reader: w_2): DynamicEpochValuesDataSource {
        var data: List<DynamicEpochValuesData>? = null
        var dataSource: Int? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // A -1 result assigns neither local, so that key has no effect on the returned
                    // object.
                    reader.J()
                    reader.N()
                }
                0 -> data = dataAdapter.a(reader)
                1 -> dataSource = dataSourceAdapter.a(reader)
            }
        }
        reader.i()

        return DynamicEpochValuesDataSource(data = data, dataSource = dataSource)
    }

    /**
     * A null value throws NullPointerException before any output, and the message points callers
     * to nullSafe for nullable values.
     */
    override fun e(writer: z_2, value: DynamicEpochValuesDataSource?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names go out in the fixed order data then dataSource, each followed by its child
        // adapter's output, even when that field is null.
        writer.c()
        writer.i("data")
        dataAdapter.e(writer, value.data)
        writer.i("dataSource")
        dataSourceAdapter.e(writer, value.dataSource)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 50 fits the text exactly: 21 characters for "GeneratedJsonAdapter(", 28 for the
        // class name and 1 for the closing parenthesis.
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(").append("DynamicEpochValuesDataSource").append(')')
        }.toString()
    }

}
