/*
 * Reads Samsung Health records one day at a time across a date range and turns each record into an
 * EpochValue stamped with the access token and the SAMSUNG source. The read method walks the days
 * produced by dateSequence and, for each day, branches on the requested data type. Steps, heart
 * rate, oxygen saturation, sleep and floors build and run their HealthDataResolver request inline,
 * while the other listed types call their own resolver's read(). The caller's callback is invoked
 * once per day with that day's values, and then the shared list is cleared. Read and parse
 * failures are logged rather than thrown, so a failing day still produces a callback.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.addMinute
import com.garlerex.connector.sdk.extension.round
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.shealth.model.SHealthDataType
import kotlin.math.roundToLong
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds the access token copied into every EpochValue and the store each per-day
 * HealthDataResolver is created from.
 */
class SHealthResolver(
    val accessToken: String,
    val healthDataStore: HealthDataStore,
) {

    /**
     * Each request is waited on with await(), so this runs synchronously on the calling thread,
     * and completionCallback fires once per date in dateSequence(from, to), in date order.
     */
    fun read(
        type: SHealthDataType,
        from: Date,
        to: Date,
        completionCallback: ((List<EpochValue>) -> Unit),
    ) {
        // One list is reused for every day: it is filled, handed to the callback, then cleared
        // before the next date.
        val list: MutableList<EpochValue> = mutableListOf()
        // Each date is a point in time, not a midnight. Branches that build their own request
        // normalise it with getDayStart.
        for (date in dateSequence(from, to)) {
            when (type) {
                SHealthDataType.STEP_COUNT -> {
                    // Here the StepsResolver instance only carries date, accessToken and
                    // healthDataStore. Its own read logic is not called.
                    val resolver = StepsResolver(accessToken, healthDataStore, date)
                    val epochList = ArrayList<EpochValue>()
                    val start = resolver.date.getDayStart().time
                    // The window is exactly 24 hours from day start. For example, a day start of
                    // 1,700,000,000,000 ms gives an end of 1,700,086,400,000 ms.
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    val tag = StepsResolver::class.java.simpleName
                    Logger.d(tag, "readRequest::start:${Date(start)} end: ${Date(end)}")
                    // setLocalTimeRange filters on start_time adjusted by each record's
                    // time_offset, so the day window is applied in the record's local time.
                    val request = HealthDataResolver.ReadRequest.Builder()
                        .setDataType("com.samsung.health.step_count")
                        .setProperties(arrayOf("count", "calorie", "start_time", "time_offset", "end_time", "deviceuuid"))
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .build()
                    val dataResolver = HealthDataResolver(resolver.healthDataStore, null)
                    // The outer catch covers a failed read or await. The inner catch covers errors
                    // while iterating rows. Records added before an iteration error are kept, and
                    // the finally closes the result either way.
                    try {
                        val result = dataResolver.read(request).await()
                        try {
                            for (data in result) {
                                val startDate = Date(data.getLong("start_time"))
                                val endDate = Date(data.getLong("end_time"))
                                // Every step record yields two EpochValues over the same interval:
                                // the rounded step count here and the rounded calorie value below.
                                val steps = data.getDouble("count").round()
                                epochList.add(
                                    EpochValue.create(
                                        resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                        Intraday.Companion.DOUBLE_1000, steps
                                    )
                                )
                                val calories = data.getDouble("calorie").round()
                                epochList.add(
                                    EpochValue.create(
                                        resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                        Intraday.Companion.DOUBLE_1011, calories
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Logger.e(resolver.javaClass.simpleName, "read::result failed::${e.message}", e)
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(tag, "readRequest::request failed::${e.message}", e)
                    }
                    for (epoch in epochList) {
                        Logger.d("EPOCH", epoch.toString())
                        list.add(epoch)
                    }
                }
                // Unlike steps, this request bounds the window with setTimeAfter and setTimeBefore
                // rather than a local time range with time_offset.
                SHealthDataType.HEART_RATE -> {
                    val resolver = HeartRateResolver(accessToken, healthDataStore, date)
                    val epochList = ArrayList<EpochValue>()
                    val start = resolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    val tag = HeartRateResolver::class.java.simpleName
                    Logger.d(tag, "readRequest::start:${Date(start)} end: ${Date(end)}")
                    val request = HealthDataResolver.ReadRequest.Builder()
                        .setDataType("com.samsung.health.heart_rate")
                        .setProperties(arrayOf("heart_rate", "start_time", "end_time"))
                        .setTimeAfter(start)
                        .setTimeBefore(end)
                        .build()
                    val dataResolver = HealthDataResolver(resolver.healthDataStore, null)
                    try {
                        val result = dataResolver.read(request).await()
                        try {
                            for (data in result) {
                                val startTime = data.getLong("start_time")
                                // samples without a valid start time are skipped
                                if (startTime > 0L) {
                                    // roundToLong rounds to the nearest whole number, with halves
                                    // going up. For example, 72.4 becomes 72 and 72.5 becomes 73.
                                    val heartRate = data.getDouble("heart_rate").roundToLong()
                                    val startDate = Date(startTime)
                                    // The end date comes from addMinute on the start date, not
                                    // from the record's end_time.
                                    val endDate = startDate.addMinute()
                                    epochList.add(
                                        EpochValue.create(
                                            resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                            Intraday.Companion.LONG_3000, heartRate
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            // Unlike the other branches, these two log calls pass only the
                            // message, not the exception.
                            Logger.e(resolver.javaClass.simpleName, "read::result failed::${e.message}")
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(tag, "readRequest::request failed::${e.message}")
                    }
                    for (epoch in epochList) {
                        Logger.d("EPOCH", epoch.toString())
                        list.add(epoch)
                    }
                }
                // Delegated types return their day's list directly from read(). The list is logged
                // entry by entry and then appended, so any error handling lives inside that
                // resolver.
                SHealthDataType.BLOOD_GLUCOSE -> {
                    BloodGlucoseResolver(accessToken, healthDataStore, date).read().let { epochList ->
                        for (epoch in epochList) {
                            Logger.d("EPOCH", epoch.toString())
                        }
                        list.addAll(epochList)
                    }
                }
                SHealthDataType.HBA1C -> {
                    HbA1cResolver(accessToken, healthDataStore, date).read().let { epochList ->
                        for (epoch in epochList) {
                            Logger.d("EPOCH", epoch.toString())
                        }
                        list.addAll(epochList)
                    }
                }
                SHealthDataType.BLOOD_PRESSURE -> {
                    BloodPressureResolver(accessToken, healthDataStore, date).read().let { epochList ->
                        for (epoch in epochList) {
                            Logger.d("EPOCH", epoch.toString())
                        }
                        list.addAll(epochList)
                    }
                }
                SHealthDataType.BODY_TEMPERATURE -> {
                    BodyTemperatureResolver(accessToken, healthDataStore, date).read().let { epochList ->
                        for (epoch in epochList) {
                            Logger.d("EPOCH", epoch.toString())
                        }
                        list.addAll(epochList)
                    }
                }
                SHealthDataType.OXYGEN_SATURATION -> {
                    // Follows the same inline pattern as steps: a 24-hour local time range from
                    // day start, with results closed in finally.
                    val resolver = OxygenSaturationResolver(accessToken, healthDataStore, date)
                    val epochList = ArrayList<EpochValue>()
                    val start = resolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    val tag = OxygenSaturationResolver::class.java.simpleName
                    Logger.d(tag, "readRequest::start:${Date(start)} end: ${Date(end)}")
                    val request = HealthDataResolver.ReadRequest.Builder()
                        .setDataType("com.samsung.health.oxygen_saturation")
                        .setProperties(arrayOf("spo2", "start_time", "time_offset", "end_time", "deviceuuid"))
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .build()
                    val dataResolver = HealthDataResolver(resolver.healthDataStore, null)
                    try {
                        val result = dataResolver.read(request).await()
                        try {
                            for (data in result) {
                                val startDate = Date(data.getLong("start_time"))
                                val endDate = Date(data.getLong("end_time"))
                                // The spo2 value is stored as read, without the rounding applied
                                // to steps and calories.
                                val saturation = data.getDouble("spo2")
                                epochList.add(
                                    EpochValue.create(
                                        resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                        Intraday.Companion.DOUBLE_3002, saturation
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Logger.e(resolver.javaClass.simpleName, "read::result failed::${e.message}", e)
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(tag, "readRequest::request failed::${e.message}", e)
                    }
                    for (epoch in epochList) {
                        Logger.d("EPOCH", epoch.toString())
                        list.add(epoch)
                    }
                }
                SHealthDataType.SLEEP -> {
                    val resolver = SleepResolver(accessToken, healthDataStore, date)
                    val epochList = ArrayList<EpochValue>()
                    // The request, including its time window, comes from
                    // SleepResolver.buildReadRequest rather than being built here.
                    val request = resolver.buildReadRequest()
                    val dataResolver = HealthDataResolver(resolver.healthDataStore, null)
                    try {
                        val result = dataResolver.read(request).await()
                        try {
                            for (data in result) {
                                val startDate = Date(data.getLong("start_time"))
                                val endDate = Date(data.getLong("end_time"))
                                // Each sleep record becomes a single true flag spanning its
                                // start_time to end_time. No other property of the record is used.
                                epochList.add(
                                    EpochValue.create(
                                        resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                        Intraday.Companion.BOOLEAN_1112, true
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Logger.w(resolver.javaClass.simpleName, "read::result failed::${e.message}", e)
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        // Both sleep failure paths log at warning level, whereas the other inline
                        // branches use error level for iteration failures.
                        Logger.w(SleepResolver::class.java.simpleName, "readRequest::request failed::${e.message}", e)
                    }
                    for (epoch in epochList) {
                        Logger.d("EPOCH", epoch.toString())
                        list.add(epoch)
                    }
                }
                SHealthDataType.EXERCISE -> {
                    ExerciseResolver(accessToken, healthDataStore, date).read().let { epochList ->
                        for (epoch in epochList) {
                            Logger.d("EPOCH", epoch.toString())
                        }
                        list.addAll(epochList)
                    }
                }
                SHealthDataType.FLOORS_CLIMBED -> {
                    // Uses the same local-time 24-hour window and row handling as steps, with one
                    // EpochValue per record.
                    val resolver = FloorsClimbedResolver(accessToken, healthDataStore, date)
                    val epochList = ArrayList<EpochValue>()
                    val start = resolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    val tag = FloorsClimbedResolver::class.java.simpleName
                    Logger.d(tag, "readRequest::start:${Date(start)} end: ${Date(end)}")
                    val request = HealthDataResolver.ReadRequest.Builder()
                        .setDataType("com.samsung.health.floors_climbed")
                        .setProperties(arrayOf("floor", "start_time", "time_offset", "end_time", "deviceuuid"))
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .build()
                    val dataResolver = HealthDataResolver(resolver.healthDataStore, null)
                    try {
                        val result = dataResolver.read(request).await()
                        try {
                            for (data in result) {
                                val startDate = Date(data.getLong("start_time"))
                                val endDate = Date(data.getLong("end_time"))
                                // The floor value is read as a Long, not a Double, and is not
                                // rounded.
                                val floors = data.getLong("floor")
                                epochList.add(
                                    EpochValue.create(
                                        resolver.accessToken, startDate, endDate, Source.SAMSUNG,
                                        Intraday.Companion.LONG_1002, floors
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Logger.e(resolver.javaClass.simpleName, "read::result failed::${e.message}", e)
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(tag, "readRequest::request failed::${e.message}", e)
                    }
                    for (epoch in epochList) {
                        Logger.d("EPOCH", epoch.toString())
                        list.add(epoch)
                    }
                }
                else -> {
                }
            }
            // This is called inside the loop, so it runs once per day even when that day produced
            // nothing. A type handled by the empty else branch yields an empty list for every day.
            completionCallback(list)
            // The callback receives this same list instance, which is emptied right after it
            // returns. A callback that keeps the reference will see it cleared, so it must copy
            // the contents if it needs them later.
            list.clear()
        }
    }

    /**
     * Produces a lazy sequence that starts at start and steps by 24 hours, keeping the time of
     * day. If end is before start, it still yields start once. For example, from day 1 at 10:00 to
     * day 3 at 09:00, it yields day 1 and day 2 at 10:00. Day 3 at 10:00 is past the end, so the
     * sequence stops there.
     */
    fun dateSequence(start: Date, end: Date): Sequence<Date> {
        // one entry per day, stopping once the next day would pass the end date
        return generateSequence(start) { d ->
            val newDate = Date(d.time + TimeUnit.DAYS.toMillis(1))
            // The comparison is inclusive, so a next date exactly equal to end is still yielded.
            // Returning null ends the sequence.
            if (newDate.time <= end.time) newDate else null
        }
    }
}
