/*
 * Turns the held DataReadResponse into DAILY DynamicValue entries through
 * GFitDataProcessor.processResponse, using the keychainAssistant shared on
 * ScheduledGFitDataProvider. Its body is the same as that of DailyResponseJob and
 * DailyResponseTask.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import com.google.android.gms.fitness.result.DataReadResponse
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider

internal class DailyRawResponseTask(private val response: DataReadResponse) : () -> List<DynamicValue> {
    override fun invoke(): List<DynamicValue> {
        return GFitDataProcessor.processResponse(
            ScheduledGFitDataProvider.keychainAssistant,
            response,
            ScheduledGFitDataProvider.EventType.DAILY
        )
    }
}
