/*
 * Takes a daily-total DataSet for one data type and delivers DAILY values to onResult, falling
 * back through several sources when the set is unusable. A null set goes straight to bucket
 * aggregation. A set with data points is parsed at once. An empty set leads to a second
 * daily-total read on the type's aggregate type, handled by DailyTotalResponseHandler, which may
 * in turn read the local-device total and then aggregate. Those handlers read this object's fields
 * through their request reference.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.sdk.model.DynamicValue
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.minusMinutes
import com.garlerex.connector.sdk.logger.Logger
import java.util.Date

/**
 * account is used for the aggregate-type request here and for the local-device history read in
 * DailyTotalResponseHandler; assistant is only passed on to the aggregation fallback.
 */
internal class DailyTotalFetcher(
              val dataType: DataType,
              val context: Context,
              val assistant: KeychainAssistant,
              val onResult: (List<DynamicValue>) -> Unit,
              val account: GoogleSignInAccount
          ) : (DataSet?) -> Unit {
    override fun invoke(dataSet: DataSet?) {
        if (dataSet == null) {
            val javaClass =
                ScheduledGFitDataProvider.javaClass
            val simpleName: String = javaClass.simpleName
            Logger.d(
                simpleName,
                this.dataType.name + " DailyTotal value not possible.\n>\tTrying to overcome the situation with bucket aggregation."
            )
            ScheduledGFitDataProvider.requestAggregatedDaily(
                this.context,
                this.assistant,
                this.dataType,
                Date().getDayStart(),
                Date().minusMinutes(5),
                this.onResult
            )
            return
        } else if (!dataSet.isEmpty() && !dataSet.dataPoints.isEmpty()) {
            val javaClass =
                ScheduledGFitDataProvider.javaClass
            val simpleName: String = javaClass.simpleName
            Logger.i(simpleName, "Parsing DAILY " + this.dataType.name + " values.")
            this.onResult(GFitDataProcessor.processDataSet(dataSet, ScheduledGFitDataProvider.EventType.DAILY))
        } else {
            val javaClass =
                ScheduledGFitDataProvider.javaClass
            val simpleName: String = javaClass.simpleName
            Logger.w(
                simpleName,
                "DAILY " + this.dataType.name + " isEmpty=" + dataSet.isEmpty()
            )
            // A type with an aggregate type gets one more total request on that type. The handler
            // keeps this fetcher so it can still reach onResult, context and account.
            val aggregateType = this.dataType.aggregateType
            if (aggregateType != null) {
                GFitClient.requestDailyTotal(
                    this.context,
                    this.account,
                    aggregateType,
                    DailyTotalResponseHandler(
                        dataSet,
                        this
                    )
                )
            }
            // This check is the opposite of the one above, so for a given type exactly one of the
            // two fallbacks runs; a type with no aggregate type goes to bucket aggregation.
            if (this.dataType.aggregateType == null) {
                Logger.d(
                    ScheduledGFitDataProvider.javaClass.simpleName,
                    this.dataType.name + " DailyTotal value not possible.\n>\tTrying to overcome the situation with bucket aggregation."
                )
                ScheduledGFitDataProvider.requestAggregatedDaily(
                    this.context,
                    this.assistant,
                    this.dataType,
                    Date().getDayStart(),
                    Date().minusMinutes(5),
                    this.onResult
                )
            }
        }
    }
}
