/*
 * Flattens an array of (daily, epoch) collection pairs into one pair of lists, keeping element
 * order; one shared instance serves as an RxJava Function.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository

import io.reactivex.functions.Function
import kotlin.Pair

class GarlerexValuesMerger private constructor(): Function<Array<Any>, Pair<List<Any>, List<Any>>> {
    @Throws(Exception::class)
    override fun apply(pairs: Array<Any>): Pair<List<Any>, List<Any>> {
        // merges the daily and epoch values of all pairs into one pair
        val days: MutableList<Any> = ArrayList<Any>()
        val epochs: MutableList<Any> = ArrayList<Any>()
        // Every element must be a Pair of Collections: [([a],[x]), ([b,c],[])] yields
        // ([a,b,c],[x]), and an empty array yields two empty lists.
        for (pair in pairs.toList() as List<Pair<Collection<Any>, Collection<Any>>>) {
            days.addAll(pair.first)
            epochs.addAll(pair.second)
        }
        return Pair(days, epochs)
    }

    companion object {
        private val INSTANCE = GarlerexValuesMerger()

        val instance: GarlerexValuesMerger
            get() = INSTANCE
    }

}
