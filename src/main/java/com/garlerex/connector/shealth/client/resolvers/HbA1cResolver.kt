/*
 * Reads the HbA1c records in the local day that contains the given date from the Samsung Health
 * store and turns each one into an EpochValue tagged with the access token and Source.SAMSUNG. The
 * single method, read, builds the request, blocks for the result, converts the records and always
 * returns a list. Any Exception is logged, and the method then returns whatever it had already
 * collected, which may be nothing.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthConstants
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.addMinute
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import java.util.Date
import java.util.concurrent.TimeUnit

class HbA1cResolver(private val accessToken: String, private val healthDataStore: HealthDataStore, private val date: Date) : SessionResolver() {
    /**
     * Retrieves all HbA1c data points for the current day
     */
    fun read(): List<EpochValue> {

        val data: MutableList<EpochValue> = mutableListOf()

        val startTime = date.getDayStart().time
        // The window ends a fixed 86,400,000 ms after getDayStart's value; for example, a start of
        // 1,000,000 gives an end of 87,400,000.
        val endTime = startTime + TimeUnit.DAYS.toMillis(1)

        Logger.d(this::class.java.simpleName, "${this::class.java.simpleName}::readRequest::start:${Date(startTime)} end: ${Date(endTime)}")
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(HealthConstants.HbA1c.HEALTH_DATA_TYPE)
            .setProperties(arrayOf(
                HealthConstants.HbA1c.HBA1C,
                HealthConstants.HbA1c.START_TIME,
                HealthConstants.HbA1c.TIME_OFFSET,
                HealthConstants.HbA1c.DEVICE_UUID))
            .setLocalTimeRange(
                HealthConstants.HbA1c.START_TIME,
                HealthConstants.HbA1c.TIME_OFFSET, startTime, endTime)
            .build()

        val resolver = HealthDataResolver(healthDataStore, null)
        try {
            // await blocks the calling thread until the store answers. If the request itself
            // fails, control goes to the outer catch and the list is returned empty.
            val result = resolver.read(readRequest).await()
            try {
                result.forEach {
                    // Each record becomes one value that runs from its START_TIME to addMinute of
                    // that same time, so duplicate records give duplicate values.
                    data.add(EpochValue.create(accessToken, Date(it.getLong(HealthConstants.HbA1c.START_TIME)),
                        Date(it.getLong(HealthConstants.HbA1c.START_TIME)).addMinute(), Source.SAMSUNG, Intraday.Companion.DOUBLE_3303, it.getDouble(HealthConstants.HbA1c.HBA1C)))
                }
            } catch (ex: Exception) {
                Logger.e(this.javaClass.simpleName, "read::result failed::${ex.message}", ex)
            } finally {
                result.close()
            }
        } catch (ex: Exception) {
            Logger.w(this::class.java.simpleName, "${this::class.java.simpleName}::" + "readRequest::request failed::" + ex.message, ex)
        }
        return data
    }
}
