/*
 * Reads one day of exercise records from the Samsung Health data store and turns each record into
 * epoch values: one rounded calorie value, plus activity values looked up by exercise id. read()
 * builds the day window and the read request, waits for the result, and walks each record. For
 * each record it calls getActivityValues, which maps the id through the activityTypes table.
 * accessToken is the userId on every value, and every value of one record shares its start time,
 * end time and details. The result is closed once iteration ends, whether or not it failed.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.round
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Details
import com.garlerex.connector.sdk.model.Dynamic
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Generation
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.sdk.model.ValueType
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * accessToken is passed as the userId of every value, healthDataStore backs the resolver in
 * read(), and date chooses the day read.
 */
class ExerciseResolver(
    val accessToken: String,
    val healthDataStore: HealthDataStore,
    val date: Date
) : SessionResolver() {

    /**
     * Dynamic ids for the three LONG values getActivityValues can add beside the per-activity
     * BOOLEAN value.
     */
    companion object {
        const val ACTIVITY_TYPE_DYNAMIC: Int = 1200
        const val ACTIVITY_TYPE_DETAIL_1_DYNAMIC = 1201
        const val ACTIVITY_TYPE_DETAIL_2_DYNAMIC = 1202
    }

    /**
     * Columns requested per exercise record; time_offset is also needed by the local time range
     * filter in read().
     */
    private val EXERCISE_TYPE_PROJECTION = arrayOf(
        "calorie",
        "start_time",
        "time_offset",
        "end_time",
        "deviceuuid",
        "exercise_type",
        "exercise_custom_type",
        "pkg_name",
        "live_data"
    )

    /**
     * Arguments are positional as (key, samsungId, detail2, detail1, activityType, dynamicType),
     * so Walking gives detail2 305, detail1 205, activityType 105 and dynamic 1115. Lookup takes
     * the first match, so id 16008 resolves to "Skiing" and never to "Downhill skiing". The -1
     * entry is the fallback for null or unmapped ids.
     */
    private val activityTypes = arrayListOf(
        ActivityType(
            "Unknown (unable to detect activity)",
            -1,
            null,
            null,
            104,
            1114
        ),
        ActivityType("Walking", 1001, 305, 205, 105, 1115),
        ActivityType("Running", 1002, 306, 206, 106, 1116),
        ActivityType("Aerobics", 12001, null, 212, 104, 1114),
        ActivityType("Badminton", 6003, 346, 211, 104, 1114),
        ActivityType("Baseball", 2001, null, 211, 104, 1114),
        ActivityType("Basketball", 4003, 343, 211, 104, 1114),
        ActivityType("Mountain biking", 13004, 307, 207, 107, 1117),
        ActivityType("Road biking", 11007, 307, 207, 107, 1117),
        ActivityType("Stationary biking", 15003, 307, 207, 107, 1117),
        ActivityType("Boxing", 7002, 350, 213, 104, 1114),
        ActivityType("Circuit training", 10007, null, 212, 104, 1114),
        ActivityType("Cricket", 2003, null, 211, 106, 1116),
        ActivityType("Dancing", 8002, 327, 216, 104, 1114),
        ActivityType("Football (American)", 4006, 349, 211, 106, 1116),
        ActivityType("Football (Soccer)", 4004, 340, 211, 106, 1116),
        ActivityType("Golf", 3001, 348, 211, 105, 1115),
        ActivityType("Handball", 4005, 341, 211, 104, 1114),
        ActivityType("Hiking", 13001, 324, 205, 105, 1115),
        ActivityType("Hockey", 4001, null, 211, 105, 1115),
        ActivityType("Horseback riding", 11005, 329, 216, 107, 1117),
        ActivityType("Jumping rope", 10001, null, 212, 104, 1114),
        ActivityType("Kayaking", 14007, null, 214, 104, 1114),
        ActivityType("Mixed martial arts", 7003, null, 213, 104, 1114),
        ActivityType("Pilates", 9001, null, 212, 104, 1114),
        ActivityType("Racquetball", 6005, null, 211, 104, 1114),
        ActivityType("Rock climbing", 13002, null, 216, 105, 1115),
        ActivityType("Rugby", 4002, null, 211, 104, 1114),
        ActivityType("Inline skating (rollerblading)", 64, 328, 216, 104, 1114),
        ActivityType("Skiing", 16008, 330, 215, 107, 1117),
        ActivityType("Back-country skiing", 16009, 333, 215, 107, 1117),
        ActivityType("Cross-country skiing", 16001, 333, 215, 107, 1117),
        ActivityType("Downhill skiing", 16008, 330, 215, 107, 1117),
        ActivityType("Kite skiing", 16007, 330, 215, 107, 1117),
        ActivityType("Roller skiing", 11009, 330, 215, 107, 1117),
        ActivityType("Squash", 6001, null, 211, 104, 1114),
        ActivityType("Swimming", 14001, 321, 214, 104, 1114),
        ActivityType("Swimming (swimming pool)", 14002, 321, 214, 104, 1114),
        ActivityType("Table tennis (ping pong)", 6004, 345, 211, 104, 1114),
        ActivityType("Tennis", 6002, 344, 211, 106, 1116),
        ActivityType("Volleyball", 5001, 347, 211, 104, 1114),
        ActivityType("Volleyball (beach)", 5002, 347, 211, 104, 1114),
        ActivityType("Yoga", 9002, 323, 212, 104, 1114),
        ActivityType("Archery", 11004, null, null, 104, 1114),
        ActivityType("Softball", 2002, null, 211, 106, 1116)
    )

    /**
     * Returns one BOOLEAN true value under the entry's dynamicType, then one LONG value for each
     * non-null activityType, detail1 and detail2, all with the same times and details. For
     * example, Badminton (6003) yields 1114=true, 1200=104, 1201=211 and 1202=346. Archery (11004)
     * yields only 1114=true and 1200=104. An unmapped id such as 99999 uses the unknown entry and
     * yields 1114=true and 1200=104.
     */
    internal fun getActivityValues(
        userId: String,
        activityType: Long?,
        startTime: Date,
        endTime: Date,
        details: Details?
    ): List<EpochValue> {
        val epochValues = mutableListOf<EpochValue>()
        // fall back to the "unknown" entry when the Samsung id is not mapped
        val activity = activityTypes.firstOrNull { activityType != null && it.samsungId == activityType.toInt() }
            ?: activityTypes.firstOrNull { it.samsungId == -1 }

        // With the table as it stands the fallback entry exists, so activity is never null here
        // and at least one value is returned.
        if (activity != null) {
            epochValues.add(
                EpochValue.create(
                    userId = userId,
                    cdsKey = startTime,
                    unitDate = endTime,
                    dataSource = Source.SAMSUNG,
                    dynamic = Dynamic(activity.dynamicType, ValueType.BOOLEAN),
                    value = true,
                    details = details
                )
            )

            if (activity.activityType != null) {
                epochValues.add(
                    EpochValue.create(
                        userId = userId,
                        cdsKey = startTime,
                        unitDate = endTime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Dynamic(ACTIVITY_TYPE_DYNAMIC, ValueType.LONG),
                        value = activity.activityType.toLong(),
                        details = details
                    )
                )
            }

            if (activity.activityTypeDetail1 != null) {
                epochValues.add(
                    EpochValue.create(
                        userId = userId,
                        cdsKey = startTime,
                        unitDate = endTime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Dynamic(ACTIVITY_TYPE_DETAIL_1_DYNAMIC, ValueType.LONG),
                        value = activity.activityTypeDetail1.toLong(),
                        details = details
                    )
                )
            }

            if (activity.activityTypeDetail2 != null) {
                epochValues.add(
                    EpochValue.create(
                        userId = userId,
                        cdsKey = startTime,
                        unitDate = endTime,
                        dataSource = Source.SAMSUNG,
                        dynamic = Dynamic(ACTIVITY_TYPE_DETAIL_2_DYNAMIC, ValueType.LONG),
                        value = activity.activityTypeDetail2.toLong(),
                        details = details
                    )
                )
            }
        }

        return epochValues
    }

    /**
     * A failed request gives an empty list, while a failure during iteration keeps the values
     * collected before it.
     */
    fun read(): List<EpochValue> {
        val epochValues = mutableListOf<EpochValue>()

        val start: Long = this.date.getDayStart().time
        // The window spans 86,400,000 ms from the value getDayStart returns for date.
        val end: Long = TimeUnit.DAYS.toMillis(1).plus(start)

        Logger.d(javaClass.simpleName, "readRequest::start:${Date(start)} end: ${Date(end)}")

        // The range is applied to start_time together with time_offset, so records are chosen by
        // when they start.
        val readRequest = HealthDataResolver.ReadRequest.Builder()
            .setDataType("com.samsung.health.exercise")
            .setProperties(EXERCISE_TYPE_PROJECTION)
            .setLocalTimeRange(
                "start_time",
                "time_offset",
                start,
                end
            )
            .build()

        val resolver = HealthDataResolver(healthDataStore, null)
        // await blocks until the store answers; any exception is logged and ends read() before a
        // record is touched.
        val result = try {
            resolver.read(readRequest).await() as HealthDataResolver.ReadResult
        } catch (e: Exception) {
            Logger.w(javaClass.simpleName, "readRequest::request failed::${e.message}", e)
            return epochValues
        }

        // The outer try catches anything thrown by close() in the finally block, so read() still
        // returns what was collected.
        try {
            try {
                result.iterator().forEach {
                    val startTime: Date = Date(it.getLong("start_time"))
                    val endTime: Date = Date(it.getLong("end_time"))
                    // round is applied to the calorie value before it is stored.
                    val calories: Double =
                        it.getDouble("calorie").round()

                    val appPackageName = it.getString("pkg_name")

                    // entries without live data created in the Samsung Health app are manual entries
                    val isSAG: Boolean =
                        it.getBlob("live_data") == null && (appPackageName.contains(
                            "com.sec.android.app.shealth"
                        ))

                    // Only manual entries carry Details with manualEntry; other records pass null,
                    // and the same details go to the calorie value and to every activity value.
                    val details = if (isSAG) Details(Generation.manualEntry, null, null, 0) else null

                    epochValues.add(
                        EpochValue.create(
                            userId = accessToken,
                            cdsKey = startTime,
                            unitDate = endTime,
                            dataSource = Source.SAMSUNG,
                            dynamic = Intraday.Companion.DOUBLE_1011,
                            value = calories,
                            details = details
                        )
                    )

                    // exercise_custom_type is read only when exercise_type is null. A value that
                    // does not parse as a Long becomes null in the call below and falls back to
                    // the unknown entry.
                    val activityType: Any? = it.get("exercise_type")
                        ?: it.get("exercise_custom_type")

                    epochValues.addAll(
                        getActivityValues(
                            userId = accessToken,
                            activityType = activityType?.toString()?.toLongOrNull(),
                            startTime = startTime,
                            endTime = endTime,
                            details = details
                        )
                    )
                }
            } catch (e: Exception) {
                Logger.e(javaClass.simpleName, "read::result failed::${e.message}", e)
            } finally {
                result.close()
            }
        } catch (e: Exception) {
            Logger.w(javaClass.simpleName, "readRequest::request failed::${e.message}", e)
        }

        return epochValues
    }

    /**
     * A table row: samsungId is the Samsung exercise id matched in getActivityValues, and the
     * three nullable ids are emitted only when present.
     */
    data class ActivityType(
        val key: String,
        val samsungId: Int,
        val activityTypeDetail2: Int?,
        val activityTypeDetail1: Int?,
        val activityType: Int?,
        val dynamicType: Int
    )
}
