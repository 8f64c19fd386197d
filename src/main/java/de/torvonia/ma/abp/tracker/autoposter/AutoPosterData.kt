/*
 * Immutable value holding one Police, one Massnahme, a Nachweis list, a start Calendar and two
 * counts, with data-class equality and copy.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police

import java.util.Calendar

data class AutoPosterData(
    val police: Police,
    val massnahme: Massnahme,
    val sortedNachweise: List<Nachweis>,
    val startTime: Calendar,
    val newNachweiseCount: Int,
    val manuallyNachweiseCount: Int
)
