/*
 * Debug-logs each emitted list of epoch values through one shared RxJava Consumer instance.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository

import io.reactivex.functions.Consumer
import timber.log.Timber

class DynamicEpochValuesLogger private constructor(): Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(pair: Any) {
        // Non-List input throws ClassCastException before logging.
        Timber.d("dynamicEpochValues: %s", pair as List<*>)
    }

    companion object {
        private val INSTANCE = DynamicEpochValuesLogger()

        val instance: DynamicEpochValuesLogger
            get() = INSTANCE
    }

}
