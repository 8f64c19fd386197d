/*
 * Passes a processed list unchanged to the callback of a
 * ScheduledGFitDataProvider.AggregatedDailyResponseHandler, so it can serve as a background job's
 * completion step.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider

internal class DailyProcessedCallbackB(private val holder: ScheduledGFitDataProvider.AggregatedDailyResponseHandler) : (List<DynamicValue>) -> Unit {
    override fun invoke(processed: List<DynamicValue>) {
        this.holder.callback(processed)
    }
}
