package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.legacy.ext.monthHash
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import java.util.Calendar
import java.util.Locale

/**
 * Days of month already proven per month hash (from the given dated Nachweise), and how many days
 * a month may hold.
 */
class CheckNachweisCountUseCase(val monthlyLimit: Int, nachweise: List<Nachweis>) {

    val aggregatedNachweise: MutableMap<Int, MutableList<Int>> = mutableMapOf()

    init {
        for (nachweis in nachweise) {
            val datum = nachweis.datum ?: continue
            val day = Calendar.getInstance(Locale.GERMANY).apply { time = datum }[Calendar.DAY_OF_MONTH]
            val days = aggregatedNachweise.getOrPut(datum.monthHash) { mutableListOf() }
            if (!days.contains(day)) days.add(day)
        }
    }
}
