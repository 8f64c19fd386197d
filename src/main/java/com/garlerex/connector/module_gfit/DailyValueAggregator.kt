/*
 * Collapses a list of daily values into one value per day and per value type key. Each entry is
 * keyed by its day, formatted with the pattern returned by decryptString, and by its type, then
 * grouped in a two-level map. Each group is then reduced: a single entry passes through, while
 * several entries are folded into one value that sums numbers, joins strings and keeps the last
 * boolean and date. A few Daily types are then divided by the group size to give an average.
 * Output order follows HashMap iteration, not input order.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.sdk.extension.decryptString
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.Dynamic
import com.garlerex.connector.sdk.model.ValueType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Simplify the daily dynamic values applying basic arithmetic logic according
 * on value type of each dynamic value.
 */
internal class DailyValueAggregator(
    private val dailyData: List<DailyValue>
) : (() -> List<DailyValue>) {
    /**
     * Builds the result in one chain of map, group and reduce, and recomputes it from dailyData on
     * every call.
     */
    override fun invoke(): List<DailyValue> = dailyData
        // Format the date and pair it with the value type and the value.
        .map { value -> SimpleDateFormat(decryptString(8, 267, '\u0000').intern(), Locale.getDefault()).format(value.day) to value.type to value }
        // Back to a triple, flattening the nested pair built above.
        .map { (dateTypePair, dailyValue) ->
            val (date, type) = dateTypePair
            Triple(date, type, dailyValue)
        }
        // Group together in a dual level map the dailyData by date/value type
        .fold(HashMap<String, HashMap<Int?, MutableList<DailyValue>>>()) { accumulator, (date, valueType, value) ->
            val dateMap = accumulator[date] ?: hashMapOf()

            val list = dateMap[valueType] ?: mutableListOf()
            list += value

            // A list or inner map made on the first sight of a date/type pair exists only locally
            // until it is put back here and below.
            dateMap[valueType] = list

            accumulator[date] = dateMap

            accumulator
        }
        // Sum the daily values of each date and type,
        // the result is a List<DailyValue>
        .values
        .fold(mutableListOf<DailyValue>()) { acc, aggregatedMap ->
            aggregatedMap.forEach { entry ->
                if (entry.value.size == 1) {
                    // A group of one is returned as given, so its values are never reset, summed
                    // or averaged.
                    acc += entry.value.first()
                    return@forEach
                }

                if (entry.value.isEmpty()) return@forEach

                // The fold below visits every entry, the first one included, so the start value
                // has the field of its value type reset first; otherwise the first entry would be
                // counted twice.
                val defaultedValue: DailyValue = entry.value.first().copy().run {

                    // Ordinals 1 to 5 select double, long, boolean, date and string; any other
                    // ordinal leaves every field as it is in the first entry.
                    when (ValueType.initWith(getValueType()).ordinal) {
                        1 -> this.doubleValue = 0.0
                        2 -> this.longValue = 0L
                        3 -> this.booleanValue = false
                        4 -> this.dateValue = Date()
                        5 -> this.stringValue = ""
                        else -> Unit
                    }

                    this
                }

                // Longs and doubles add up, strings join in list order, and booleans and dates end
                // as the last non-null one; for longs 3 and 4 the sum goes 0, 3, 7.
                val aggregated = entry.value.fold(defaultedValue) { agg, dailyValue ->
                    dailyValue.longValue?.toLong()?.let {
                        agg.longValue = agg.longValue!! + it
                    }

                    dailyValue.booleanValue?.let {
                        agg.booleanValue = it
                    }

                    dailyValue.doubleValue?.let {
                        agg.doubleValue = agg.doubleValue!! + it
                    }

                    dailyValue.stringValue?.let {
                        agg.stringValue = agg.stringValue!! + it
                    }

                    dailyValue.dateValue?.let {
                        agg.dateValue = it
                    }

                    agg
                }.run {
                    // Resolve the Daily type of the entry
                    val dynamic: Dynamic? = when (entry.key!!) {
                        // Maps the type key to its Daily constant; a null key throws
                        // NullPointerException at the !!, and an unlisted key gives null, which
                        // means no averaging below.
                        Daily.LONG_2001.type -> Daily.LONG_2001
                        Daily.LONG_2000.type -> Daily.LONG_2000
                        Daily.LONG_3000.type -> Daily.LONG_3000
                        Daily.LONG_NEGATIVE_3000.type -> Daily.LONG_NEGATIVE_3000
                        Daily.LONG_3028.type -> Daily.LONG_3028
                        Daily.LONG_1000.type -> Daily.LONG_1000
                        Daily.LONG_1010.type -> Daily.LONG_1010
                        Daily.DOUBLE_1001.type -> Daily.DOUBLE_1001
                        Daily.DOUBLE_1002.type -> Daily.DOUBLE_1002
                        Daily.LONG_1003.type -> Daily.LONG_1003
                        Daily.LONG_5027.type -> Daily.LONG_5027
                        Daily.DOUBLE_5020.type -> Daily.DOUBLE_5020
                        Daily.LONG_5030.type -> Daily.LONG_5030
                        Daily.LONG_5021.type -> Daily.LONG_5021
                        Daily.LONG_5024.type -> Daily.LONG_5024
                        Daily.LONG_5025.type -> Daily.LONG_5025
                        Daily.LONG_8000.type -> Daily.LONG_8000
                        Daily.DOUBLE_8001.type -> Daily.DOUBLE_8001
                        Daily.DOUBLE_8002.type -> Daily.DOUBLE_8002
                        Daily.DOUBLE_8003.type -> Daily.DOUBLE_8003
                        Daily.DOUBLE_8004.type -> Daily.DOUBLE_8004
                        Daily.DOUBLE_8005.type -> Daily.DOUBLE_8005
                        Daily.DOUBLE_8009.type -> Daily.DOUBLE_8009
                        Daily.DOUBLE_8010.type -> Daily.DOUBLE_8010
                        Daily.DOUBLE_8011.type -> Daily.DOUBLE_8011
                        Daily.DOUBLE_8012.type -> Daily.DOUBLE_8012
                        Daily.DOUBLE_8013.type -> Daily.DOUBLE_8013
                        Daily.DOUBLE_8016.type -> Daily.DOUBLE_8016
                        Daily.DOUBLE_8023.type -> Daily.DOUBLE_8023
                        Daily.DOUBLE_8032.type -> Daily.DOUBLE_8032
                        Daily.DOUBLE_8043.type -> Daily.DOUBLE_8043
                        Daily.DOUBLE_8045.type -> Daily.DOUBLE_8045
                        Daily.LONG_1015.type -> Daily.LONG_1015
                        Daily.LONG_1113.type -> Daily.LONG_1113
                        Daily.LONG_1114.type -> Daily.LONG_1114
                        Daily.LONG_1115.type -> Daily.LONG_1115
                        Daily.LONG_1116.type -> Daily.LONG_1116
                        Daily.LONG_1117.type -> Daily.LONG_1117
                        Daily.LONG_1118.type -> Daily.LONG_1118
                        Daily.DOUBLE_1401.type -> Daily.DOUBLE_1401
                        Daily.DOUBLE_1402.type -> Daily.DOUBLE_1402
                        Daily.DOUBLE_5043.type -> Daily.DOUBLE_5043
                        Daily.LONG_7012.type -> Daily.LONG_7012
                        else -> null
                    }

                    this.copy(
                        longValue = this.longValue?.toLong()?.let {
                            // Only these three constants divide the long sum by the entry count,
                            // with integer division: a sum of 7 over 2 entries gives 3.
                            when (dynamic) {
                                Daily.LONG_NEGATIVE_3000,
                                Daily.LONG_3000,
                                Daily.DOUBLE_1402
                                -> it / entry.value.size /* Use arithmetic average */
                                else -> this.longValue
                            }
                        },
                        doubleValue = this.doubleValue?.toDouble()?.let {
                            // DOUBLE_1401 and DOUBLE_5043 get the mean of the double sum, so 10.0
                            // over 4 entries gives 2.5; every other type keeps the sum.
                            when (dynamic) {
                                Daily.DOUBLE_1401,
                                Daily.DOUBLE_5043
                                -> it / entry.value.size /* Use arithmetic average */
                                else -> this.doubleValue
                            }
                        },
                    )
                }

                // Only groups of two or more reach this log line, since single entries leave
                // earlier.
                Logger.i(
                    GFitDataReader::class.java.simpleName,
                    "Final daily Value => $aggregated"
                )

                acc += aggregated
            }

            acc
        }
}
