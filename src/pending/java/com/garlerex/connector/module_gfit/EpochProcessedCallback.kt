package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.model.DailyValue

/**
 * Hands processed values to the raw epoch response handler's callback.
 */
internal class EpochProcessedCallback(private val holder: ScheduledGFitDataProvider.RawEpochResponseHandler) : (List<DailyValue>) -> Unit {
    override fun invoke(processed: List<DailyValue>) {
        this.holder.callback(processed)
    }
}
