/*
 * Reads one day of blood glucose records from the Samsung Health data store and turns each into an
 * EpochValue tagged with the access token and Source.SAMSUNG. read() takes the day start of the
 * constructor's date, builds a local-time range query covering the next 24 hours, waits for the
 * result and maps each record's start time and glucose reading into a list. Errors from the read
 * or from walking the results are logged, not thrown, so the caller may get an empty or partial
 * list.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthData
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

internal class BloodGlucoseResolver(
    private val accessToken: String,
    private val healthDataStore: HealthDataStore,
    private val date: Date
) : SessionResolver() {

    /**
     * Each record in the result becomes exactly one entry, added in the order the result yields
     * them.
     */
    fun read(): List<EpochValue> {
        val dailyList: MutableList<EpochValue> = mutableListOf()

        val startDate: Date = date.getDayStart()

        val startTime: Long = startDate.time
        // One day in milliseconds is added: a day start of 1,000,000 ms gives an end of 87,400,000
        // ms.
        val endTime: Long = startTime + TimeUnit.DAYS.toMillis(1L)

        val properties: Array<String> = arrayOf(
            "glucose",
            "start_time",
            "time_offset",
            "deviceuuid"
        )
        Logger.d(
            BloodGlucoseResolver::class.java.simpleName,
            "readRequest::start:${Date(startTime)} end: ${Date(endTime)}"
        )
        // The local time range compares start_time shifted by time_offset against the bounds, so
        // the day is judged by the time recorded on the device rather than by UTC.
        val request: HealthDataResolver.ReadRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType("com.samsung.health.blood_glucose")
            .setProperties(properties)
            .setLocalTimeRange(
                "start_time",
                "time_offset",
                startTime,
                endTime
            )
            .build()
        val healthResolver = HealthDataResolver(healthDataStore, null)
        try {
            // await blocks the caller until the store answers, so read() holds its thread for the
            // whole query.
            val readResult = healthResolver.read(request).await()
            try {
                // An exception on any record ends the loop; entries added before it stay in the
                // returned list.
                readResult.forEach { data: HealthData ->
                    val startDatetime: Date =
                        Date(
                            data.getLong(
                                "start_time"
                            )
                        )

                    val glucose: Double =
                        data.getDouble("glucose")

                    // cdsKey is the record's start time and unitDate is the value addMinute
                    // derives from it; the glucose reading is stored as a Double without rounding.
                    dailyList.add(
                        EpochValue.create(
                            userId = accessToken,
                            cdsKey = startDatetime,
                            unitDate = startDatetime.addMinute(),
                            dataSource = Source.SAMSUNG,
                            dynamic = Intraday.Companion.DOUBLE_3302,
                            value = glucose
                        )
                    )
                }
            } catch (error: Exception) {
                Logger.e(
                    javaClass.simpleName,
                    "read::result failed::${error.message}",
                    error
                )
            } finally {
                // Closing in finally releases the result whether mapping succeeded or not; an
                // exception from close reaches the outer catch, and the list built so far is still
                // returned.
                readResult.close()
            }
        } catch (error: Exception) {
            // A failed read or await is logged at warning level and leaves the list empty.
            Logger.w(
                BloodGlucoseResolver::class.java.simpleName,
                "readRequest::request failed::${error.message}",
                error
            )
        }
        return dailyList
    }
}
