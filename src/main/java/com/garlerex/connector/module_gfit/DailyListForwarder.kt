/*
 * Passes a processed DAILY list unchanged to the onResult of the DailyFetchCallback it was built
 * with.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue

internal class DailyListForwarder(private val parent: DailyFetchCallback) : (List<DynamicValue>) -> Unit {
    override fun invoke(processed: List<DynamicValue>) {
        this.parent.onResult(processed)
    }
}
