/*
 * Background job that DailyFetchCallback passes to doInBackground. It turns the held
 * DataReadResponse into DAILY values with GFitDataProcessor.processResponse and the
 * keychainAssistant shared on the provider.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import com.google.android.gms.fitness.result.DataReadResponse
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider

internal class DailyResponseJob(private val response: DataReadResponse) : () -> List<DynamicValue> {
    override fun invoke(): List<DynamicValue> {
        return GFitDataProcessor.processResponse(
            ScheduledGFitDataProvider.keychainAssistant,
            response,
            ScheduledGFitDataProvider.EventType.DAILY
        )
    }
}
