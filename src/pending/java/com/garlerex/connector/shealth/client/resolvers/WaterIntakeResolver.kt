/*
 * Reads water intake records for the UTC day around the given date and turns them into hydration
 * values, either one daily total or one value per entry time. readDaily and readEpoch both take
 * their query from buildReadRequest, where the request type picks the time field to filter on.
 * Each read opens its own HealthDataResolver on the shared store, waits for the result and closes
 * it in a finally block. Failures are logged and the method returns whatever list it has built so
 * far.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.getSecondsDate
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.getTAG
import com.garlerex.connector.sdk.model.data.Daily
import com.garlerex.connector.sdk.model.data.DailyValue
import com.garlerex.connector.sdk.model.data.Details
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.sdk.model.data.EpochValue
import com.garlerex.connector.sdk.network.Source
import com.garlerex.connector.shealth.model.ResolverRequestType
import java.util.Date

class WaterIntakeResolver(private val accessToken: String,
                        private val healthDataStore: HealthDataStore,
                        private val date: Date) : DiscreteResolver() {

    override fun buildReadRequest(type: ResolverRequestType): HealthDataResolver.ReadRequest {

        // The day bounds depend only on the constructor date, not on the request type.
        val (start, end) = getStartAndEnd(date)

        // This when is an expression, so it must cover every ResolverRequestType; a new constant
        // needs a branch here.
        val timeType = when (type) {
            ResolverRequestType.CREATE_TIME -> "create_time"
            ResolverRequestType.START_TIME -> "start_time"
        }

        Logger.i(getTAG(this), messageFactory = {
            "readRequest::start: $start end: $end type: $timeType"
        })

        return HealthDataResolver.ReadRequest.Builder()
                .setDataType("com.samsung.health.water_intake")
                .setProperties(arrayOf("amount", "start_time", "time_offset", "deviceuuid"))
                .setLocalTimeRange(timeType, "time_offset", start, end)
                .build()
    }

    /**
     * Sums every entry's amount into one daily value timestamped at the start of the requested day.
     * Details come from the last entry read. A zero total yields an empty list. Read failures are
     * logged and also return an empty list.
     */
    override fun readDaily(type: ResolverRequestType): MutableList<DailyValue> {

        val values: MutableList<DailyValue> = mutableListOf()

        val request = buildReadRequest(type)

        val resolver = HealthDataResolver(healthDataStore, null)

        try {
            val awaitResult = resolver.read(request)

            // await blocks until the read finishes, so this method runs synchronously on the
            // caller's thread.
            val readResult = awaitResult.await() as HealthDataResolver.ReadResult

            try {

                var amount = 0f
                var details: Details? = null
                // The daily timestamp comes from the resolver's date, not from any entry.
                val today = getDayStart(date)

                for (item in readResult) {

                    // This local date shadows the constructor's date inside the loop.
                    val date = Date().apply { time = item.getLong("start_time") }

                    // Entries whose start_time is 0 are left out of the sum but still set details;
                    // amounts 250 and 300 plus a zero-time 100 give 550.
                    if (date.time != 0L) amount += item.getFloat("amount")

                    details = getDetails(item)
                }

                if (amount > 0) {

                    val value = DailyValue.create(accessToken = accessToken,
                            timestamp = today,
                            source = Source.SAMSUNG,
                            type = Daily.HYDRATION,
                            value = amount,
                            details = details)

                    values.add(value)

                } else {
                    Logger.d(getTAG(this), messageFactory = {
                        "readRequest::result No water intake. Skipping."
                    })
                }

            } catch (ex: Exception) {
                Logger.w(getTAG(this), messageFactory = {
                    "readRequest::result failed::${ex.message}"
                })
            } finally {
                // Closing in finally releases the result whether parsing succeeded or threw.
                readResult.close()
            }

        } catch (ex: Exception) {
            Logger.w(getTAG(this), messageFactory = {
                "readRequest::request failed::${ex.message}"
            })
        }

        return values
    }

    override fun readEpoch(type: ResolverRequestType): MutableList<EpochValue> {

        val values: MutableList<EpochValue> = mutableListOf()

        val request = buildReadRequest(type)

        val resolver = HealthDataResolver(healthDataStore, null)

        try {
            val awaitResult = resolver.read(request)

            val readResult = awaitResult.await() as HealthDataResolver.ReadResult

            try {

                for (item in readResult) {

                    // Each entry becomes a one-second interval ending at its start_time: 10,000 ms
                    // gives start 9,000 and end 10,000.
                    val end = Date().apply { time = item.getLong("start_time") }
                    val start = Date().apply { time = end.time - 1000 }

                    if (end.time != 0L) {

                        val amount = item.getFloat("amount")
                        val details = getDetails(item)

                        // Entries sharing a start second are merged, so the list keeps one value
                        // per second.
                        val value = buildEpochValue(values, start, end, amount, details)

                        if (value != null) values.add(value)
                    }
                }

            } catch (ex: Exception) {
                Logger.w(getTAG(this), messageFactory = {
                    "aggregateRequest::result failed::${ex.message}"
                })
            } finally {
                readResult.close()
            }

        } catch (ex: Exception) {
            Logger.w(getTAG(this), messageFactory = {
                "aggregateRequest::request failed::${ex.message}"
            })
        }

        return values
    }

    /**
     * Removes from list every value whose start matches start at second resolution, and sums their
     * doubleValue (null counts as 0) with amount. An existing 200 plus a new 150 removes the 200
     * and returns 350. A total of 0 or less returns null, leaving the matched values removed with
     * nothing in their place. Details come from the newest entry only.
     */
    fun buildEpochValue(list: MutableList<EpochValue>, start: Date, end: Date, amount: Float, details: Details): EpochValue? {

        val matches = mutableListOf<EpochValue>()

        list.forEach { item ->

            if (getSecondsDate(item.startTimestamp) == getSecondsDate(start)) {
                matches.add(item)
            }
        }

        // This mutates the caller's list; the caller must add the returned value afterwards, or
        // the merged amount is lost.
        list.removeAll(matches)

        var total = 0.0

        matches.forEach { item ->
            total += item.doubleValue ?: 0.0
        }

        total += amount

        val value = if (total > 0.0) {

            EpochValue.create(
                    accessToken = accessToken,
                    startTimestamp = start,
                    endTimestamp = end,
                    source = Source.SAMSUNG,
                    type = Epoch.HYDRATION,
                    doubleValue = total,
                    details = details)

        } else {
            null
        }


        return value
    }
}
