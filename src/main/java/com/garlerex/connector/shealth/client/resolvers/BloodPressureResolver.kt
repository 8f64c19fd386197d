/*
 * Reads one day of blood pressure records from the Samsung Health data store and splits each
 * record into three EpochValues: pulse, systolic and diastolic. read() takes the day start of the
 * constructor's date, queries records whose local start time falls in the next 24 hours, waits for
 * the result and appends the three entries per record in a fixed order. The two pressures are
 * rounded to whole numbers, while pulse is read directly as a Long. Errors during the read or the
 * mapping are logged, not thrown, so the list may be empty or hold only part of the day.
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
import kotlin.math.roundToLong
import java.util.Date
import java.util.concurrent.TimeUnit

internal class BloodPressureResolver(
    private val accessToken: String,
    private val healthDataStore: HealthDataStore,
    private val date: Date
) : SessionResolver() {

    /**
     * Each record adds three entries in the order pulse, systolic, diastolic, so two records yield
     * six entries.
     */
    fun read(): MutableList<EpochValue> {
        val dailyList: MutableList<EpochValue> = mutableListOf()

        val startDate: Date = date.getDayStart()

        val startTime: Long = startDate.time
        val endTime: Long = startTime + TimeUnit.DAYS.toMillis(1L)

        // The property names are held in locals because each is used twice: once in the request's
        // property list and once when reading every record.
        val systolic = "systolic"
        val diastolic = "diastolic"
        val pulse = "pulse"

        val properties: Array<String> = arrayOf(
            systolic,
            diastolic,
            pulse,
            "start_time",
            "time_offset",
            "deviceuuid"
        )
        Logger.d(
            BloodPressureResolver::class.java.simpleName,
            "readRequest::start:${Date(startTime)} end: ${Date(endTime)}"
        )
        // The local time range matches start_time shifted by time_offset, so the day boundaries
        // follow the time recorded on the device.
        val request: HealthDataResolver.ReadRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType("com.samsung.health.blood_pressure")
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
            // await blocks the calling thread until the store returns the result.
            val readResult = healthResolver.read(request).await()
            try {
                readResult.forEach { data: HealthData ->
                    val startDatetime: Date =
                        Date(data.getLong("start_time"))
                    // All three entries of a record share this start time as cdsKey and this
                    // derived value as unitDate.
                    val endDatetime: Date = startDatetime.addMinute()

                    // Pulse is read as a Long and stored unchanged, while the pressures below are
                    // read as Double and rounded.
                    val value = data.getLong(pulse)
                    val pulseValue: EpochValue = EpochValue.create(
                        userId = accessToken,
                        cdsKey = startDatetime,
                        unitDate = endDatetime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Intraday.Companion.LONG_3000,
                        value = value
                    )
                    dailyList.add(pulseValue)

                    // roundToLong rounds ties upward, so 120.5 becomes 121; a NaN reading throws,
                    // which ends the loop in the catch below.
                    val systolicValue: Double = data.getDouble(systolic)
                    val epochSystolicValue: EpochValue = EpochValue.create(
                        userId = accessToken,
                        cdsKey = startDatetime,
                        unitDate = endDatetime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Intraday.Companion.LONG_3300,
                        value = systolicValue.roundToLong()
                    )
                    dailyList.add(epochSystolicValue)

                    val diastolicValue: Double = data.getDouble(diastolic)
                    val epochDiastolicValue: EpochValue = EpochValue.create(
                        userId = accessToken,
                        cdsKey = startDatetime,
                        unitDate = endDatetime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Intraday.Companion.LONG_3301,
                        value = diastolicValue.roundToLong()
                    )
                    // If the diastolic step throws, the record's pulse and systolic entries are
                    // already in the list and stay there without their diastolic partner.
                    dailyList.add(epochDiastolicValue)
                }
            } catch (error: Exception) {
                Logger.e(
                    javaClass.simpleName,
                    "read::result failed::${error.message}",
                    error
                )
            } finally {
                // The result is closed whether or not mapping failed; an exception from close is
                // logged by the outer catch and the entries gathered so far are still returned.
                readResult.close()
            }
        } catch (error: Exception) {
            // A failed read or await lands here, and the list is returned empty.
            Logger.w(
                BloodPressureResolver::class.java.simpleName,
                "readRequest::request failed::${error.message}",
                error
            )
        }
        return dailyList
    }
}
