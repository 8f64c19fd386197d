/*
 * Runs the reset callbacks one after another in ascending priority, so Last-priority callbacks
 * follow all Default ones.
 */
package de.torvonia.ma.abp.core

import io.reactivex.Completable
import io.reactivex.Observable

class AppReset(private val callbacks: List<Callback>) {
    abstract class Callback(val priority: Priority = Priority.Default) {
        abstract fun onAppReset(): Completable
    }

    /**
     * Ordering rests only on the value: Default is 0 and Last is Int.MAX_VALUE.
     */
    sealed class Priority(private val value: Int) : Comparable<Priority> {
        object Default : Priority(0)
        object Last : Priority(Int.MAX_VALUE)

        override fun compareTo(other: Priority): Int =
            this.value.compareTo(other.value)
    }

    /**
     * sortedBy is stable, so callbacks with equal priority keep their list order, and concatMap
     * starts each one only after the previous one completes.
     */
    fun onAppReset(): Completable =
        Observable.fromIterable(callbacks.sortedBy(Callback::priority))
            .concatMapCompletable { callback ->
                // Throwing an exception here would cancel all remaining callbacks
                callback.onAppReset().onErrorComplete()
            }
}
