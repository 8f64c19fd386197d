/*
 * Debug-logs each emitted list of daily values through one shared RxJava Consumer instance.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository

import io.reactivex.functions.Consumer
import timber.log.Timber

class DailyStepsLogger private constructor(): Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(pairs: Any) {
        // Any value that is not a List throws ClassCastException here, before anything is logged.
        Timber.d("dailyDynamicValues: %s", pairs as List<*>)
    }

    companion object {
        private val INSTANCE = DailyStepsLogger()

        val instance: DailyStepsLogger
            get() = INSTANCE
    }

}
