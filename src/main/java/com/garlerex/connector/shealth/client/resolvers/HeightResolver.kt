/*
 * Reads the height records in the local day of the given date from the Samsung Health store and
 * returns at most one DailyValue, built from the first record in the result. read matches records
 * on START_TIME shifted by TIME_OFFSET, blocks on await and closes the result on every path. Any
 * Exception is logged as a warning with only its message, not the stack trace, and the list is
 * left empty.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthConstants.Height
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.date
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Height class resolves to read height/body height from S-Health SDK
 */
class HeightResolver(private val accessToken: String,
                     private val healthDataStore: HealthDataStore, private val date: Date) : DiscreteResolver() {

    /**
     * Retrieves the first height data point for the current day
     */
    fun read(): MutableList<DailyValue> {
        val dataList = mutableListOf<DailyValue>()

        val startTime = date.getDayStart().time
        val endTime = startTime + TimeUnit.DAYS.toMillis(1)

        Logger.d(this::class.java.simpleName, "${this::class.java.simpleName}::readRequest::start:${Date(startTime)} end: ${Date(endTime)}")
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(Height.HEALTH_DATA_TYPE)
            .setProperties(arrayOf(
                Height.HEIGHT,
                Height.START_TIME,
                Height.TIME_OFFSET,
                Height.DEVICE_UUID))
            .setLocalTimeRange(
                Height.START_TIME,
                Height.TIME_OFFSET, startTime, endTime)
            .build()

        val resolver = HealthDataResolver(healthDataStore, null)
        try {
            val result = resolver.read(readRequest).await()
            try {
                val iterator = result.iterator()
                // Only the first record is used. No sort order is set, so which record comes first
                // depends on the order the store returns. An empty result gives an empty list.
                if (iterator.hasNext()) {
                    val latestData = iterator.next()
                    // START_TIME is read as epoch milliseconds and turned into a Date.
                    val latestHeightDate: Date? = Date(latestData.getLong(Height.START_TIME))
                    if(latestHeightDate != null) {
                        // HEIGHT is fetched with getLong, so the stored value is a whole number.
                        // The DailyValue keeps the record's full timestamp, not its day start.
                        val height = latestData.getLong(Height.HEIGHT)
                        dataList.add(DailyValue.create(accessToken, latestHeightDate, Source.SAMSUNG, Daily.LONG_5030, height))
                    }
                }
            } catch (ex: Exception) {
                Logger.w(this.javaClass.simpleName, "aggregateRequest::result failed::${ex.message}")
            } finally {
                result.close()
            }
        } catch (ex: Exception) {
            Logger.w(this::class.java.simpleName, "${this::class.java.simpleName}::aggregateRequest::request failed::${ex.message}")
        }
        return dataList
    }
}
