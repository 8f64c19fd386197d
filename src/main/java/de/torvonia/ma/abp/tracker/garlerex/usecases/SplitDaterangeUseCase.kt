package de.torvonia.ma.abp.tracker.garlerex.usecases

import java.util.concurrent.TimeUnit

/**
 * Splits a time range (epoch milliseconds) into consecutive ranges of at most [days] days each,
 * so that every fetch or synchronisation covers a bounded period.
 */
class SplitDaterangeUseCase {

    fun splitDates(start: Long, end: Long, days: Long): List<Pair<Long, Long>> {
        val length = TimeUnit.DAYS.toMillis(days)
        val ranges = ArrayList<Pair<Long, Long>>()
        var from = start
        while (from < end) {
            val to = minOf(from + length, end)
            ranges.add(from to to)
            from = to
        }
        return ranges
    }
}
