/*
 * Converts ManualDailyStepsValuesItem to and from a JSON object with the keys
 * "authenticationToken" and "dataSources". The constructor builds options, a String adapter and a
 * list adapter for ManualDailyStepsValuesDataSource from moshi once, and both a and e reuse them.
 * Reading fills a local per key and builds the item at the end, while writing emits the token
 * first and then the list. Each list element goes through the moshi-supplied adapter for
 * ManualDailyStepsValuesDataSource.
 */
package de.torvonia.common.features.bonus.tracker.garlerex.model

import de.i0_2
import de.r_2
import de.w_2
import de.z_2
import io.sentry.m2_2
import t9.r1_2

/**
 * JSON adapter that reads and writes a [ManualDailyStepsValuesItem].
 */
internal class ManualDailyStepsValuesItemJsonAdapter(
    moshi: i0_2
) : r_2<ManualDailyStepsValuesItem>() {
    /**
     * Index 0 in a is "authenticationToken" and index 1 is "dataSources", so the when branches
     * depend on this order.
     */
    private val options: m2_2 = m2_2.k("authenticationToken", "dataSources")
    private val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "authenticationToken")
    private val listAdapter: r_2<List<ManualDailyStepsValuesDataSource>> =
        moshi.c(r1_2.q(List::class.java, ManualDailyStepsValuesDataSource::class.java), emptySet(), "dataSources")

    /**
     * Both locals start null, so a missing key yields a null field, and a repeated key keeps the
     * value read last.
     */
    override fun a(reader: w_2): ManualDailyStepsValuesItem {
        var authenticationToken: String? = null
        var dataSources: List<ManualDailyStepsValuesDataSource>? = null

        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // A -1 result assigns neither local, so that key leaves the item unchanged.
                    reader.J()
                    reader.N()
                }
                0 -> authenticationToken = stringAdapter.a(reader)
                1 -> dataSources = listAdapter.a(reader)
            }
        }
        reader.i()

        return ManualDailyStepsValuesItem(authenticationToken = authenticationToken, dataSources = dataSources)
    }

    override fun e(writer: z_2, value: ManualDailyStepsValuesItem?) {
        // A null item throws NullPointerException at once, and the message points callers to
        // nullSafe for nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // authenticationToken is always written before dataSources, and null fields still go to
        // their child adapters.
        writer.c()
        writer.i("authenticationToken")
        stringAdapter.e(writer, value.authenticationToken)
        writer.i("dataSources")
        listAdapter.e(writer, value.dataSources)
        writer.e()
    }

    override fun toString(): String {
        // Capacity 48 is 21 for "GeneratedJsonAdapter(" plus 26 for the class name plus 1 for the
        // closing parenthesis.
        return StringBuilder(48).apply {
            append("GeneratedJsonAdapter(").append("ManualDailyStepsValuesItem").append(')')
        }.toString()
    }
}
