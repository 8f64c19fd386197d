/*
 * Passes each Boolean through unchanged, so only true values continue downstream.
 */
package de.torvonia.ma.abp.tracker.autoposter

import io.reactivex.functions.Predicate

object AutoPostFitnessActivitiesFilter : Predicate<Boolean> {

    override fun test(it: Boolean): Boolean {
        return it
    }

}
