/*
 * Reads activity sessions for a time window. It builds a session read request, creates a client
 * from the fitness options in GFitClient, and queues the call on that client's API connection. A
 * successful query result goes to FitnessActivityParser.parseActivitySessions along with the same
 * window; a failed one is logged as a warning and gives an empty list. GFitClient.fitnessOptions
 * must be set before this is called, or the !! assertion throws.
 */
package com.garlerex.connector.module_gfit.data.fitness

import android.content.Context
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.ScheduledGFitDataProvider
import com.garlerex.connector.module_gfit.utils.toInlineSting
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.TAG
import com.garlerex.connector.sdk.logger.SourceLogger
import com.garlerex.connector.sdk.model.data.EpochValue
import com.garlerex.connector.sdk.network.Source
import f4.i_2
import j9.f_2
import java.util.Date
import java.util.concurrent.TimeUnit
import k9.d_2
import p9.b0_2
import t9.pa
import u9.e7_2
import u9.o9_2
import com.google.android.gms.fitness.data.DataType

/**
 * Reads activity sessions from the Google Fit sessions client.
 */
internal object FitnessActivityReader {

    internal fun getActivitySessions(
        context: Context,
        startTime: Date,
        endTime: Date,
        traceId: String? = null
    ): List<EpochValue> {
        Logger.d(TAG) { "getActivitySessions: $startTime - $endTime" }
        val request = f_2().apply {
            // TimeUnit.MILLISECONDS.toMillis returns its argument unchanged, so a and b receive
            // the Dates' epoch milliseconds as they are.
            TimeUnit.MILLISECONDS.let {
                a = it.toMillis(startTime.time)
                b = it.toMillis(endTime.time)
            }
            b(DataType.f)
            b(DataType.r0)
            b(DataType.m)
            f = true
            e = true
            h = true
            j = true
        }.a()
        val options = GFitClient.fitnessOptions!!
        val fitnessClient: w8.f_2 = h9.f_2(context,
            h9.g_2(context, pa.h(context, options)
            ))
        // The request and the options are logged under the ScheduledGFitDataProvider tag with the
        // caller's traceId, which may be null.
        SourceLogger.log(Source.GFIT_NATIVE, ScheduledGFitDataProvider.TAG,
            traceId) { "Fitness Sessions Client request: $request" }
        SourceLogger.log(Source.GFIT_NATIVE, ScheduledGFitDataProvider.TAG,
            traceId) { "with fitness options: ${options.toInlineSting()}" }
        // Queue the session read on the client's API connection.
        val apiClient = fitnessClient.h
        val readSessionCall = b0_2(apiClient, request)
        apiClient.b.c(0, readSessionCall)
        val query = o9_2.a(
            readSessionCall, i_2(d_2())
        )
        e7_2.d(query)
        // query.d() selects the branch; on failure, both query.a() and query.b() are written to
        // the warning log.
        val fitSessions: List<EpochValue> =
            if (query.d()) FitnessActivityParser.parseActivitySessions(
                query.b(),
                startTime,
                endTime
            )
            else {
                Logger.w(TAG) { "Activity session request failed:\n${query.a()}\n${query.b()}" }
                emptyList()
            }
        return fitSessions
    }
}
