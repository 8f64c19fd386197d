package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DailyValue

/**
 * Passes processed daily values on to the owning fetch callback's onResult.
 */
internal class DailyListForwarder(private val parent: DailyFetchCallback) : (List<DailyValue>) -> Unit {
    override fun invoke(processed: List<DailyValue>) {
        this.parent.onResult(processed)
    }
}
