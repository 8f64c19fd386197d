package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis

/** How often the measure counts per month; none given counts as 0. */
val Massnahme.haeufigkeit: Int get() = haeufigkeitDerDurchfuehrung?.toInt() ?: 0

/** Sorts the given (mutable) list in place, newest first; undated entries last. */
fun sortByDateDescending(nachweise: List<Nachweis>) = (nachweise as MutableList<Nachweis>).sortByDescending { it.datum }
