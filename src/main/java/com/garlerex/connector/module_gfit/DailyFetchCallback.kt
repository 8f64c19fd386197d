/*
 * Handles the DataReadResponse for a DAILY read of one data type. A null response issues the same
 * request again through ScheduledGFitDataProvider.requestDailyData with the stored type, context,
 * dates and onResult, so every null response starts another read. A non-null response is parsed
 * off the calling thread by DailyResponseJob. Its list then reaches onResult through
 * DailyListForwarder.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import android.content.Context
import com.garlerex.connector.commons.rx.doInBackground
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.result.DataReadResponse
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.logger.Logger
import java.util.Date

internal class DailyFetchCallback(
            val dataType: DataType,
            val context: Context,
            val startDate: Date,
            val endDate: Date,
            val onResult: (List<DynamicValue>) -> Unit
        ) : (DataReadResponse?) -> Unit {
    override fun invoke(response: DataReadResponse?) {
        if (response == null) {
            ScheduledGFitDataProvider.requestDailyData(
                this.dataType,
                this.context,
                this.startDate,
                this.endDate,
                this.onResult
            )
            return
        }
        val javaClass =
            ScheduledGFitDataProvider.javaClass
        val simpleName: String = javaClass.simpleName
        Logger.i(
            simpleName,
            "Raw " + ScheduledGFitDataProvider.EventType.DAILY.toString() + ' ' + this.dataType.name + " received."
        )
        // The forwarder keeps a reference to this callback so the background job's result reaches
        // this.onResult.
        val dailyListForwarder = DailyListForwarder(this@DailyFetchCallback)
        doInBackground(
            DailyResponseJob(response),
            dailyListForwarder
        )
    }
}
