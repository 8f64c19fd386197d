/*
 * Passes a processed list unchanged to the callback of a
 * ScheduledGFitDataProvider.RawDailyResponseHandler, so it can serve as a background job's
 * completion step.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider

internal class DailyProcessedCallbackA(private val holder: ScheduledGFitDataProvider.RawDailyResponseHandler) : (List<DynamicValue>) -> Unit {
    override fun invoke(processed: List<DynamicValue>) {
        this.holder.callback(processed)
    }
}
