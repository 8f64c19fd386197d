/*
 * Takes the result of the local-device daily-total read started by DailyTotalResponseHandler and
 * turns it into DAILY values for the original request. A null set, an empty set or a set with no
 * data points switches to bucket aggregation through
 * ScheduledGFitDataProvider.requestAggregatedDaily. Any other set is parsed with
 * GFitDataProcessor.processDataSet. Both paths end in the onResult held by the DailyTotalFetcher
 * behind parent.request.
 */
package com.garlerex.connector.module_gfit

import com.google.android.gms.fitness.data.DataSet
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.minusMinutes
import com.garlerex.connector.sdk.logger.Logger
import java.util.Date

internal class DailyDataSetHandler(private val parent: DailyTotalResponseHandler) : (DataSet?) -> Unit {
    override fun invoke(dataSet: DataSet?) {
        if (dataSet == null || dataSet.isEmpty() || dataSet.getDataPoints().isEmpty()) {
            val javaClass =
                ScheduledGFitDataProvider.javaClass
            val simpleName: String = javaClass.simpleName
            Logger.d(
                simpleName,
                parent.request.dataType.name + " AggregateDailyTotal value not possible.\n>\tTrying to overcome the situation with bucket aggregation."
            )
            // Both bounds of the window come from the current time, each from its own Date() call:
            // the start is its getDayStart() and the end is five minutes back from now.
            ScheduledGFitDataProvider.requestAggregatedDaily(
                parent.request.context,
                parent.request.assistant,
                parent.request.dataType,
                Date().getDayStart(),
                Date().minusMinutes(5),
                parent.request.onResult
            )
            // Returning here keeps the empty or null set away from processDataSet below.
            return
        }
        val javaClass =
            ScheduledGFitDataProvider.javaClass
        val simpleName: String = javaClass.simpleName
        Logger.i(simpleName, "Parsing DAILY " + parent.request.dataType.name + " values.")
        parent.request.onResult(
            GFitDataProcessor.processDataSet(
                dataSet,
                ScheduledGFitDataProvider.EventType.DAILY
            )
        )
    }
}
