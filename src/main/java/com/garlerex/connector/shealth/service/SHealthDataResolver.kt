/*
 * Pulls Samsung Health records for one data type over a date range and hands them to the network
 * layer, either as per-day values or as raw epoch values. SHealthDataResolver bundles the type,
 * the SDK-side resolver and the network handler. The task classes pick a start date, falling back
 * to the handler's stored last-upload mark, and then call aggregate or the resolver's read.
 * aggregate builds a list of DailyValue one day at a time, passes it to AggregateCompletion for a
 * single upload, and may then move the AGGREGATE mark back to the earliest day whose request
 * failed. EpochUploadCallback uploads epoch values and completes a job that readAndAwait suspends
 * on.
 */
package com.garlerex.connector.shealth.service

import android.os.Looper
import androidx.work.ListenableWorker
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.date
import com.garlerex.connector.sdk.extension.getDayEnd
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.shealth.SHealthEpochUploader
import com.garlerex.connector.shealth.client.resolvers.ExerciseResolver
import com.garlerex.connector.shealth.client.resolvers.HeartRateResolver
import com.garlerex.connector.shealth.client.resolvers.HeightResolver
import com.garlerex.connector.shealth.client.resolvers.SHealthResolver
import com.garlerex.connector.shealth.client.resolvers.SleepResolver
import com.garlerex.connector.shealth.client.resolvers.StepsResolver
import com.garlerex.connector.shealth.client.resolvers.WaistCircumferenceResolver
import com.garlerex.connector.shealth.client.resolvers.WeightResolver
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Holds the three collaborators that the callbacks and tasks below reach through. dataType selects
 * what the sync tasks request. resolver performs the reads and supplies the access token, data
 * store and day sequence. networkHandler keeps the per-type last-upload marks and performs the
 * uploads.
 */
class SHealthDataResolver(
    val dataType: SHealthDataType,
    val resolver: SHealthResolver,
    val networkHandler: SHealthNetworkHandler
) {


    /**
     * Starts a read for type over the range and suspends until EpochUploadCallback has uploaded
     * the epochs and completed the job. The result is success whenever the join returns; the
     * upload outcome is not checked.
     */
    suspend fun readAndAwait(startDate: Date, endDate: Date, type: SHealthDataType): ListenableWorker.Result {
        // Job() returns a CompletableJob, so the callback can complete it; within this code, only
        // that callback completes it.
        val job = Job()
        Logger.d(javaClass.simpleName, "SERVICE - no check epoch upload")
        resolver.read(type, startDate, endDate, EpochUploadCallback(
            resolver = this,
            dataType = type,
            job = job
        ))
        // With a single job this is a plain join, and it resumes only once
        // EpochUploadCallback.invoke has called complete.
        joinAll(job)
        return ListenableWorker.Result.success()
    }

    /**
     * Walks every date yielded by resolver.dateSequence, queries one day of data per date for the
     * given type, and collects the results into one list. It is not a suspend function: it runs on
     * the calling thread and uploads only after the whole range has been read.
     */
    fun aggregate(
        startDate: Date,
        endDate: Date,
        type: SHealthDataType) {
        Logger.d(javaClass.simpleName, "aggregate::for::${type.name}::${startDate}::$endDate")
        // Created up front but invoked only after the loop, so all days go out in one upload call.
        val completion = AggregateCompletion(
            resolver = this,
            dataType = type,
            startDate = startDate,
            endDate = endDate
        )
        val aggregates = mutableListOf<DailyValue>()
        // The earliest date whose SDK request threw. Only the step count, exercise and heart rate
        // branches record failures here.
        var firstFailedDate: Date? = null
        fun noteFailed(date: Date) {
            // Keeps the earliest failed date. If null, the new date is stored. If the stored date
            // is before the new one, it is kept. Example: failures on day 5 and then day 3 leave
            // day 3, and a later failure on day 7 leaves it unchanged.
            if (firstFailedDate?.before(date) != true) firstFailedDate = date
        }
        for (date in resolver.dateSequence(startDate, endDate)) {
            when (type) {
                SHealthDataType.STEP_COUNT -> {
                    val stepsResolver = StepsResolver(resolver.accessToken, resolver.healthDataStore, date)
                    val start = stepsResolver.date.getDayStart().time
                    // The window is one calendar day in milliseconds: day start plus 86,400,000.
                    // It is applied through setLocalTimeRange on start_time together with
                    // time_offset.
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    Logger.d(StepsResolver::class.java.simpleName, "aggregateRequest::start:${Date(start)} end: $end")
                    // Sums the count field into daily groups keyed as day_time, newest first.
                    val request = HealthDataResolver.AggregateRequest.Builder()
                        .setDataType("com.samsung.health.step_count")
                        .addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.SUM, "count", "count")
                        .setTimeGroup(
                            HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY, 1,
                            "start_time", "time_offset", "day_time"
                        )
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .setSort("day_time", HealthDataResolver.SortOrder.DESC)
                        .build()
                    val healthDataResolver = HealthDataResolver(stepsResolver.healthDataStore, null)
                    // Daily groups are sorted newest first; only the first one is taken
                    val value: DailyValue? = try {
                        // The outer try covers the request and its await; failures there mark the
                        // day as failed. The inner try covers reading the result; failures there
                        // are only logged, and the day is not marked.
                        val result = healthDataResolver.aggregate(request).await()
                        try {
                            val iterator = result.iterator()
                            if (iterator.hasNext()) {
                                val data = iterator.next()
                                val count = data.getInt("count")
                                // day_time is parsed with the yyyy-MM-dd pattern; a null parse
                                // yields no value for that day.
                                val day = data.getString("day_time").date("yyyy-MM-dd")
                                if (day != null) {
                                    DailyValue.create(
                                        stepsResolver.accessToken,
                                        day,
                                        Source.SAMSUNG,
                                        Daily.LONG_1000,
                                        count.toLong()
                                    )
                                } else null
                            } else null
                        } catch (e: Exception) {
                            Logger.w(stepsResolver.javaClass.simpleName, "aggregateRequest::result failed::${e.message}")
                            null
                        } finally {
                            // Closes the result on every path, including when reading a row
                            // throws.
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(StepsResolver::class.java.simpleName, "aggregateRequest::request failed::${e.message}")
                        // Records the day this StepsResolver was built for, so the rollback after
                        // the loop can restart from it.
                        noteFailed(stepsResolver.date)
                        null
                    }
                    // Only a non-null value is added; a day with no rows or a failed request
                    // contributes nothing.
                    value?.let {
                        Logger.d("DAILY", it.toString())
                        aggregates.add(it)
                    }
                }
                SHealthDataType.HEIGHT -> {
                    val heightResolver = HeightResolver(resolver.accessToken, resolver.healthDataStore, date)
                    // HeightResolver.read supplies ready DailyValue items; however many it
                    // returns, including none, are added as they are.
                    for (measure in heightResolver.read()) {
                        Logger.d("DAILY", measure.toString())
                        aggregates.add(measure)
                    }
                }
                SHealthDataType.EXERCISE -> {
                    val exerciseResolver = ExerciseResolver(resolver.accessToken, resolver.healthDataStore, date)
                    val start = exerciseResolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    Logger.d(ExerciseResolver::class.java.simpleName, "aggregateRequest::start:${Date(start)} end: $end")
                    // Same request shape as step count, but sums the calorie field of exercise
                    // records.
                    val request = HealthDataResolver.AggregateRequest.Builder()
                        .setDataType("com.samsung.health.exercise")
                        .addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.SUM, "calorie", "calorie")
                        .setTimeGroup(
                            HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY, 1,
                            "start_time", "time_offset", "day_time"
                        )
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .setSort("day_time", HealthDataResolver.SortOrder.DESC)
                        .build()
                    val healthDataResolver = HealthDataResolver(exerciseResolver.healthDataStore, null)
                    val value: DailyValue? = try {
                        val result = healthDataResolver.aggregate(request).await()
                        try {
                            val iterator = result.iterator()
                            if (iterator.hasNext()) {
                                val data = iterator.next()
                                // The summed calories come from the first (newest) daily group
                                // only, read with getInt.
                                val calories = data.getInt("calorie")
                                val day = data.getString("day_time").date("yyyy-MM-dd")
                                if (day != null) {
                                    DailyValue.create(
                                        exerciseResolver.accessToken,
                                        day,
                                        Source.SAMSUNG,
                                        Daily.LONG_1011,
                                        calories
                                    )
                                } else null
                            } else null
                        } catch (e: Exception) {
                            Logger.w(exerciseResolver.javaClass.simpleName, "aggregateRequest::result failed::${e.message}")
                            null
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(ExerciseResolver::class.java.simpleName, "aggregateRequest::request failed${e.message}")
                        noteFailed(exerciseResolver.date)
                        null
                    }
                    value?.let {
                        Logger.d("DAILY", it.toString())
                        aggregates.add(it)
                    }
                }
                SHealthDataType.HEART_RATE -> {
                    val heartRateResolver =
                        HeartRateResolver(resolver.accessToken, resolver.healthDataStore, date)
                    val start = heartRateResolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    Logger.d(HeartRateResolver::class.java.simpleName, "aggregateRequest::start:${Date(start)} end: $end")
                    // Averages heart_rate into a field named average per daily group.
                    val request = HealthDataResolver.AggregateRequest.Builder()
                        .setDataType("com.samsung.health.heart_rate")
                        .addFunction(HealthDataResolver.AggregateRequest.AggregateFunction.AVG, "heart_rate", "average")
                        .setTimeGroup(
                            HealthDataResolver.AggregateRequest.TimeGroupUnit.DAILY, 1,
                            "start_time", "time_offset", "day_time"
                        )
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .setSort("day_time", HealthDataResolver.SortOrder.DESC)
                        .build()
                    val healthDataResolver = HealthDataResolver(heartRateResolver.healthDataStore, null)
                    val value: DailyValue? = try {
                        val result = healthDataResolver.aggregate(request).await()
                        try {
                            val iterator = result.iterator()
                            if (iterator.hasNext()) {
                                val data = iterator.next()
                                // The average is rounded to a whole number: 71.4 becomes 71, and
                                // 72.5 becomes 73.
                                val average = data.getDouble("average").roundToLong()
                                val day = data.getString("day_time").date("yyyy-MM-dd")
                                if (day != null) {
                                    DailyValue.create(
                                        heartRateResolver.accessToken,
                                        day,
                                        Source.SAMSUNG,
                                        Daily.LONG_3000,
                                        average
                                    )
                                } else null
                            } else null
                        } catch (e: Exception) {
                            Logger.w(heartRateResolver.javaClass.simpleName, "aggregateRequest::result failed::${e.message}")
                            null
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(HeartRateResolver::class.java.simpleName, "aggregateRequest::request failed${e.message}")
                        noteFailed(heartRateResolver.date)
                        null
                    }
                    value?.let {
                        Logger.d("DAILY", it.toString())
                        aggregates.add(it)
                    }
                }
                SHealthDataType.WEIGHT -> {
                    val weightResolver = WeightResolver(resolver.accessToken, resolver.healthDataStore, date)
                    // Same pass-through as height: every value from WeightResolver.read is added
                    // unchanged.
                    for (measure in weightResolver.read()) {
                        Logger.d("DAILY", measure.toString())
                        aggregates.add(measure)
                    }
                }
                SHealthDataType.SLEEP -> {
                    val sleepResolver = SleepResolver(resolver.accessToken, resolver.healthDataStore, date)
                    // Sleep uses the request built by SleepResolver itself, a plain read rather
                    // than an aggregate.
                    val readRequest = sleepResolver.buildReadRequest()
                    val healthDataResolver = HealthDataResolver(sleepResolver.healthDataStore, null)
                    val sleepValues: List<DailyValue>? = try {
                        val result = healthDataResolver.read(readRequest).await()
                        try {
                            val iterator = result.iterator()
                            // Only the first returned row is used; any further sleep records in
                            // the result are not read.
                            if (iterator.hasNext()) {
                                val data = iterator.next()
                                val startTime = Date(data.getLong("start_time"))
                                val endTime = Date(data.getLong("end_time"))
                                // Duration in whole minutes by integer division: a session from
                                // 23:00 to 06:30 spans 27,000,000 ms, which gives 450.
                                val diff = (endTime.time - startTime.time) / TimeUnit.MINUTES.toMillis(1)
                                // All three values are dated by endTime, so a session crossing
                                // midnight is filed under the waking day. They hold the duration
                                // in minutes, the start time and the end time.
                                listOf(
                                    DailyValue.create(
                                        sleepResolver.accessToken,
                                        endTime,
                                        Source.SAMSUNG,
                                        Daily.LONG_2000,
                                        diff
                                    ),
                                    DailyValue.create(
                                        sleepResolver.accessToken,
                                        endTime,
                                        Source.SAMSUNG,
                                        Daily.DATE_2100,
                                        startTime
                                    ),
                                    DailyValue.create(
                                        sleepResolver.accessToken,
                                        endTime,
                                        Source.SAMSUNG,
                                        Daily.DATE_2101,
                                        endTime
                                    )
                                )
                            } else null
                        } catch (e: Exception) {
                            Logger.w(sleepResolver.javaClass.simpleName, "read::result failed::${e.message}", e)
                            null
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        // A failure here is logged with its exception but does not call
                        // noteFailed, so it never moves the upload mark back.
                        Logger.w(SleepResolver::class.java.simpleName, "readRequest::request failed::${e.message}", e)
                        null
                    }
                    sleepValues?.let {
                        Logger.d("DAILY", it.toString())
                        aggregates.addAll(it)
                    }
                }
                SHealthDataType.WAIST_CIRCUMFERENCE -> {
                    val waistResolver = WaistCircumferenceResolver(resolver.accessToken, resolver.healthDataStore, date)
                    val measures = mutableListOf<DailyValue>()
                    val start = waistResolver.date.getDayStart().time
                    val end = TimeUnit.DAYS.toMillis(1) + start
                    Logger.d(WaistCircumferenceResolver::class.java.simpleName, "readRequest::start:${Date(start)} end: $end")
                    // A plain read of waist_circum records for the one-day window, with their time
                    // and device fields.
                    val request = HealthDataResolver.ReadRequest.Builder()
                        .setDataType("com.samsung.health.waist_circum")
                        .setProperties(arrayOf("waist_circum", "start_time", "time_offset", "deviceuuid"))
                        .setLocalTimeRange("start_time", "time_offset", start, end)
                        .build()
                    val healthDataResolver = HealthDataResolver(waistResolver.healthDataStore, null)
                    try {
                        val result = healthDataResolver.read(request).await()
                        try {
                            val iterator = result.iterator()
                            // At most one measurement per day is taken: the first row of the
                            // result.
                            if (iterator.hasNext()) {
                                val data = iterator.next()
                                // The day comes from the record's start_time field, read as epoch
                                // milliseconds.
                                val day = Date(data.getLong("start_time"))
                                if (day != null) {
                                    val circumference = data.getDouble("waist_circum")
                                    measures.add(
                                        DailyValue.create(
                                            waistResolver.accessToken,
                                            day,
                                            Source.SAMSUNG,
                                            Daily.DOUBLE_5043,
                                            circumference
                                        )
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Logger.w(waistResolver.javaClass.simpleName, "aggregateRequest::result failed::${e.message}")
                        } finally {
                            result.close()
                        }
                    } catch (e: Exception) {
                        Logger.w(
                            WaistCircumferenceResolver::class.java.simpleName,
                            "aggregateRequest::request failed::${e.message}"
                        )
                    }
                    // Empty when the read failed or returned no rows.
                    for (measure in measures) {
                        Logger.d("DAILY", measure.toString())
                        // Each collected measurement joins the shared list that
                        // AggregateCompletion uploads after the loop.
                        aggregates.add(measure)
                    }
                }
                else -> {
                }
            }
        }
        // Runs before the rollback below, so on a successful upload the rollback can override the
        // current-time mark that the completion just set.
        completion.invoke(aggregates)
        firstFailedDate?.let { failed ->
            if (networkHandler.getLastUpload(type, SHealthNetworkHandler.Query.AGGREGATE).after(failed)) {
                networkHandler.set(failed, type, SHealthNetworkHandler.Query.AGGREGATE)
            }
        }
    }
}

/**
 * Uploads the collected daily values for one aggregate run and advances the AGGREGATE mark when
 * the upload succeeds. It is usable as a function because it implements (List<DailyValue>) ->
 * Unit.
 */
class AggregateCompletion(
    private val resolver: SHealthDataResolver,
    private val dataType: SHealthDataType,
    private val startDate: Date,
    private val endDate: Date
) : (List<DailyValue>) -> Unit {

    override fun invoke(daily: List<DailyValue>) {
        // An empty list triggers no upload and leaves the mark untouched.
        if (daily.isNotEmpty()) {
            Logger.d(
                resolver.javaClass.simpleName,
                "aggregateResult::for::${dataType.name}::${startDate}::$endDate::${daily.size}")
            val networkHandler = resolver.networkHandler
            if (daily.isNotEmpty()) {
                // uploadDaily reports success as a Boolean, and only true advances the mark.
                if (networkHandler.networkClient.uploadDaily(daily)) {
                    Logger.i(
                        SHealthNetworkHandler::class.java.simpleName,
                        "runDataFetching::uploadDaily::${dataType.stringValue} - success"
                    )
                    // The mark is set to the current time rather than to endDate. A later
                    // SyncDailiesTask with a null start therefore begins at the start of the day
                    // of this upload.
                    networkHandler.set(Date(), dataType, SHealthNetworkHandler.Query.AGGREGATE)
                } else {
                    // On failure the mark stays where it was, so the next run with a null start
                    // covers the same days again.
                    Logger.i(
                        SHealthNetworkHandler::class.java.simpleName,
                        "runDataFetching::uploadDaily::${dataType.stringValue} - failure"
                    )
                }
            }
        }
    }
}

/**
 * The callback that readAndAwait hands to the resolver's read. It is usable as a function because
 * it implements (List<EpochValue>) -> Unit.
 */
class EpochUploadCallback(
    private val resolver: SHealthDataResolver,
    private val dataType: SHealthDataType,
    private val job: CompletableJob
) : (List<EpochValue>) -> Unit {

    override fun invoke(epoch: List<EpochValue>) {
        resolver.networkHandler.uploadEpoch(dataType, epoch)
        // Completes the job only after uploadEpoch returns, so readAndAwait does not resume before
        // the upload call has finished.
        job.complete()
    }
}

/**
 * Runs one daily-aggregate sync for the resolver's own data type, ending at the end of day.
 */
class SyncDailiesTask(
    private val resolver: SHealthDataResolver,
    private val day: Date,
    private val startDate: Date?
) : () -> Unit {

    override fun invoke() {
        // Looper.prepare throws if the thread already has a Looper, so it is called only when none
        // exists.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        val endDate = day.getDayEnd()
        // A null startDate falls back to the AGGREGATE mark floored to its day start. A mark in
        // the afternoon of day 10 restarts at day 10 00:00, so that day is queried again.
        val startDateBuffer : Date = startDate ?: resolver.networkHandler.getLastUpload(
            resolver.dataType,
            SHealthNetworkHandler.Query.AGGREGATE).getDayStart()
        Logger.d(resolver.javaClass.simpleName, "syncDailies::for::${resolver.dataType.name}::${startDateBuffer}::${day}")
        resolver.aggregate(
            startDate = startDateBuffer,
            endDate = endDate,
            type = resolver.dataType
        )
    }
}

/**
 * Runs one epoch sync for the resolver's own data type, ending at the end of day.
 */
class SyncEpochsTask(
    private val resolver: SHealthDataResolver,
    private val day: Date,
    private val startDate: Date?
) : () -> Unit {

    override fun invoke() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        val endDate = day.getDayEnd()
        // Uses the READ mark, which is separate from the AGGREGATE mark, so the epoch sync and the
        // daily sync advance independently.
        val startDateBuffer : Date = startDate ?: resolver.networkHandler.getLastUpload(
            resolver.dataType, SHealthNetworkHandler.Query.READ
        ).getDayStart()
        Logger.d(
            resolver.javaClass.simpleName,
            "syncEpochs::for::${resolver.dataType.name}::${startDateBuffer}::${day}")
        val type = resolver.dataType
        Logger.d(SHealthDataResolver::class.java.simpleName, "read::for::${type.name}::${startDateBuffer}::$endDate")
        Logger.d(SHealthDataResolver::class.java.simpleName, "SERVICE - no check epoch upload")
        // Passes an SHealthEpochUploader as the callback and returns without waiting; unlike
        // readAndAwait, no job is joined here.
        resolver.resolver.read(type, startDateBuffer, endDate, SHealthEpochUploader(resolver, type))
    }
}
