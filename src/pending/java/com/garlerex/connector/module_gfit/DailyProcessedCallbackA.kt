package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.model.DailyValue

/**
 * Hands processed daily values to the raw daily response handler's callback.
 */
internal class DailyProcessedCallbackA(private val holder: ScheduledGFitDataProvider.RawDailyResponseHandler) : (List<DailyValue>) -> Unit {
    override fun invoke(processed: List<DailyValue>) {
        this.holder.callback(processed)
    }
}
