/*
 * Passes a processed EPOCH list unchanged to the callback of a
 * ScheduledGFitDataProvider.RawEpochResponseHandler, so it can serve as a background job's
 * completion step.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider

internal class EpochProcessedCallback(private val holder: ScheduledGFitDataProvider.RawEpochResponseHandler) : (List<DynamicValue>) -> Unit {
    override fun invoke(processed: List<DynamicValue>) {
        this.holder.callback(processed)
    }
}
