/*
 * Reads the weight records in the local day of the given date from the Samsung Health store and
 * turns the first record into up to three DailyValues: weight, body fat mass and body fat. read
 * matches records on START_TIME shifted by TIME_OFFSET, blocks on await and closes the result
 * whether or not the conversion succeeds. Any Exception is logged as a warning, and the values
 * gathered so far are returned.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthConstants.Weight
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
 * Weight class resolves to read BodyFat, Body Composition and Weight
 */
class WeightResolver(private val accessToken: String, private val healthDataStore: HealthDataStore, private val date: Date) : DiscreteResolver() {

    /**
     * Retrieves weight, body fat mass and body fat of the first weight data point for the current day
     */
    fun read(): List<DailyValue> {

        val data: MutableList<DailyValue> = mutableListOf()

        val startTime = date.getDayStart().time
        // This uses the same fixed window as the other readers: endTime is startTime plus
        // 86,400,000 ms.
        val endTime = startTime + TimeUnit.DAYS.toMillis(1)

        Logger.d(this::class.java.simpleName, "${this::class.java.simpleName}::readRequest::start:${Date(startTime)} end: ${Date(endTime)}")
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType(Weight.HEALTH_DATA_TYPE)
            .setProperties(arrayOf(
                Weight.WEIGHT,
                Weight.MUSCLE_MASS,
                Weight.BODY_FAT_MASS,
                Weight.BODY_FAT,
                Weight.START_TIME,
                Weight.TIME_OFFSET,
                Weight.DEVICE_UUID))
            .setLocalTimeRange(
                Weight.START_TIME,
                Weight.TIME_OFFSET, startTime, endTime)
            .build()

        val resolver = HealthDataResolver(healthDataStore, null)
        try {
            val result = resolver.read(readRequest).await()
            try {
                val iterator = result.iterator()
                if (iterator.hasNext()) {
                    val latestData = iterator.next()
                    // The record's START_TIME is taken as epoch milliseconds and reduced to its day.
                    val latestBFDate = Date(latestData.getLong(Weight.START_TIME)).getDayStart()
                    if(latestBFDate != null) {
                        val weight = latestData.getDouble(Weight.WEIGHT)
                        data.add(DailyValue.create(accessToken, latestBFDate, Source.SAMSUNG, Daily.DOUBLE_5020, weight))

                        // Values are added in a fixed order. If a later getDouble throws, the
                        // inner catch keeps the values already added; for example, weight alone
                        // may be returned.
                        val bodyFatMass = latestData.getDouble(Weight.BODY_FAT_MASS)
                        data.add(DailyValue.create(accessToken, latestBFDate, Source.SAMSUNG, Daily.LONG_5024, bodyFatMass))

                        val bodyfat = latestData.getDouble(Weight.BODY_FAT)
                        data.add(DailyValue.create(accessToken, latestBFDate, Source.SAMSUNG, Daily.LONG_5025, bodyfat))
                    }
                }
            } catch (ex: Exception) {
                Logger.w(this.javaClass.simpleName, "aggregateRequest::result failed::${ex.message}")
            } finally {
                result.close()
            }
        } catch (ex: Exception) {
            Logger.w(this::class.java.simpleName, "${this::class.java.simpleName}::aggregateRequest::request failed::${ex.message}");
        }
        return data
    }
}
