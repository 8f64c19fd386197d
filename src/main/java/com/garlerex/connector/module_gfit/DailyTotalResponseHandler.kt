/*
 * Handles the aggregate-type daily total requested by DailyTotalFetcher. A set with data points is
 * parsed as DAILY and sent to the fetcher's onResult. Otherwise the handler reads the daily total
 * stored on the local device through the Fitness history client. DailyTotalSuccessHandler and
 * DailyTotalFailureHandler both pass the outcome to one DailyDataSetHandler, which parses it or
 * falls back to bucket aggregation.
 */
package com.garlerex.connector.module_gfit

import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.garlerex.connector.module_gfit.google.DailyTotalFailureHandler
import com.garlerex.connector.module_gfit.google.DailyTotalSuccessHandler
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.logger.Logger

internal class DailyTotalResponseHandler(
            val dataSet: DataSet,
            val request: DailyTotalFetcher
        ) : (DataSet?) -> Unit {

    override fun invoke(dataSet: DataSet?) {
        if (dataSet == null || dataSet.isEmpty() || dataSet.dataPoints.isEmpty()) {
            // Fall back to the daily total stored on the local device
            val dailyDataSetHandler = DailyDataSetHandler(this)
            Fitness.getHistoryClient(this.request.context, this.request.account)
                .readDailyTotalFromLocalDevice(this.request.dataType)
                .addOnSuccessListener(
                    DailyTotalSuccessHandler(this.request.dataType, dailyDataSetHandler)
                )
                .addOnFailureListener(
                    DailyTotalFailureHandler(
                        this.request.dataType,
                        this.request.context,
                        dailyDataSetHandler
                    )
                )
            return
        }
        val javaClass =
            ScheduledGFitDataProvider.javaClass
        val simpleName: String = javaClass.simpleName
        Logger.i(simpleName, "Parsing DAILY " + this.request.dataType.name + " values.")
        this.request.onResult(
            GFitDataProcessor.processDataSet(
                dataSet,
                ScheduledGFitDataProvider.EventType.DAILY
            )
        )
    }
}
