/*
 * Builds, but does not run, a read request for the sleep records of the given day. The caller must
 * execute the request and close its result.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthConstants.Sleep
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import java.util.Date
import java.util.concurrent.TimeUnit

class SleepResolver(val accessToken: String, val healthDataStore: HealthDataStore, val date: Date) : SessionResolver() {

    /**
     * Builds HealthData read request for sleep data
     */
    fun buildReadRequest (): HealthDataResolver.ReadRequest {

        val startTime = date.getDayStart().time
        val endTime = startTime + TimeUnit.DAYS.toMillis(1)
        Logger.d(this::class.java.simpleName, "${this::class.java.simpleName}::readRequest::start:${Date(startTime)} end: ${Date(endTime)}")
        // Only START_TIME and END_TIME are requested. Records are filtered with setTimeAfter and
        // setTimeBefore instead of a local time range, and they are sorted by START_TIME
        // descending, so the latest session comes first.
        return HealthDataResolver.ReadRequest.Builder()
            .setDataType(Sleep.HEALTH_DATA_TYPE)
            .setProperties(arrayOf(
                Sleep.START_TIME,
                Sleep.END_TIME))
            .setTimeAfter(startTime)
            .setTimeBefore(endTime)
            .setSort(Sleep.START_TIME, HealthDataResolver.SortOrder.DESC)
            .build()
    }
}
