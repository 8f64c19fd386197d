/*
 * Converts ManualDailyStepsValuesDataSource to and from a JSON object with the keys "data" and
 * "dataSource". The constructor builds options, a list adapter for ManualValuesData elements and
 * an Int adapter from moshi once, and a and e reuse them on every call. a routes each name through
 * options to the matching child adapter, while e writes both names in a fixed order. Each element
 * of the list is handled by whatever adapter moshi supplies for ManualValuesData.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2
import t9.r1_2

/**
 * JSON adapter that reads and writes a [ManualDailyStepsValuesDataSource].
 */
internal class ManualDailyStepsValuesDataSourceJsonAdapter(
    moshi: i0_2
) : r_2<ManualDailyStepsValuesDataSource>() {
    /**
     * Branch 0 in a is "data" and branch 1 is "dataSource", following this order.
     */
    private val options: m2_2 = m2_2.k("data", "dataSource")
    private val dataAdapter: r_2<List<ManualValuesData>> =
        moshi.c(r1_2.q(List::class.java, ManualValuesData::class.java), emptySet(), "data")
    private val dataSourceAdapter: r_2<Int> = moshi.c(Int::class.javaObjectType, emptySet(), "dataSource")

    /**
     * An absent key leaves its field null, and a duplicate key keeps the last value read.
     */
    override fun a(reader: w_2): ManualDailyStepsValuesDataSource {
        var data: List<ManualValuesData>? = null
        var dataSource: Int? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.J()
                    // A -1 result changes neither local.
                    reader.N()
                }
                0 -> data = dataAdapter.a(reader)
                1 -> dataSource = dataSourceAdapter.a(reader)
            }
        }
        reader.i()

        return ManualDailyStepsValuesDataSource(data = data, dataSource = dataSource)
    }

    override fun e(writer: z_2, value: ManualDailyStepsValuesDataSource?) {
        // Null input throws NullPointerException before any output.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // data is always written before dataSource, including when either field is null.
        writer.c()
        writer.i("data")
        dataAdapter.e(writer, value.data)
        writer.i("dataSource")
        dataSourceAdapter.e(writer, value.dataSource)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 54 is 21 for "GeneratedJsonAdapter(" plus 32 for the class name plus 1 for the
        // closing parenthesis.
        return StringBuilder(54).apply {
            append("GeneratedJsonAdapter(").append("ManualDailyStepsValuesDataSource").append(')')
        }.toString()
    }
}
