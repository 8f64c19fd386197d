/*
 * Appends a batch of newly posted entries to the carried AutoPosterData and returns an updated
 * copy.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.functions.Function

class AutoPostFitnessActivitiesMerge(private val data: AutoPosterData) :
    Function<List<Nachweis>, AutoPosterData> {

    override fun apply(newNachweise: List<Nachweis>): AutoPosterData {
        val nachweise = data.sortedNachweise + newNachweise
        sortByDateDescending(nachweise)
        // Dated entries raise the new count and undated ones raise the manual count: 3 new and 1
        // manual plus a batch of 2 dated and 1 undated gives 5 and 2.
        val newNachweiseCount = data.newNachweiseCount + newNachweise.count { it.datum != null }
        val manuallyNachweiseCount = data.manuallyNachweiseCount + newNachweise.count { it.datum == null }

        return data.copy(
            sortedNachweise = nachweise,
            newNachweiseCount = newNachweiseCount,
            manuallyNachweiseCount = manuallyNachweiseCount
        )
    }

}
