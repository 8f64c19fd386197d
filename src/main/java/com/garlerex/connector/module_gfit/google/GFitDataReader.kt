/*
 * Reads Google Fit data for a time window and hands each batch to a callback that filters it and
 * uploads it through GarlerexDataService. retrieveData and syncData first clamp the window. They
 * then start daily, epoch and sleep requests, and each request is given one of the small callback
 * objects declared at the bottom of the object. requestDaily also fills in GarlerexDataService's
 * shared context, token and client when any of them is null, and sets
 * ScheduledGFitDataProvider.keychainAssistant, before it asks for data. Results arrive through
 * callbacks, so both entry points wait a fixed 20 seconds before returning success.
 */
package com.garlerex.connector.module_gfit.google

import android.content.Context
import com.garlerex.connector.commons.rx.doInBackground
import androidx.work.ListenableWorker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.data.DataType
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.DailyTotalFetcher
import com.garlerex.connector.module_gfit.DailyUploadCallback
import com.garlerex.connector.module_gfit.DailyValueAggregator
import com.garlerex.connector.module_gfit.GFitConnector.SyncType
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.*
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date
import kotlinx.coroutines.delay

internal object GFitDataReader {

    /**
     * Reads every type the app currently has granted, for a window of at most 30 days. A null
     * start is passed on as null, so each request falls back to its own stored last upload time.
     */
    @Throws(NoCredentialsException::class)
    internal suspend fun retrieveData(
        context: Context,
        keychainAssistant: KeychainAssistant,
        startDate: Date?,
        endDate: Date?
    ): ListenableWorker.Result {
        val accessToken = keychainAssistant.getAccessToken()
        // The end is moved to now minus 5 minutes when it is null, or when its own value minus 5
        // minutes is not before now. For example, an end one hour in the future becomes now minus
        // 5 minutes, while an end two days ago is kept.
        val periodEnd = if (endDate == null || !endDate.minusMinutes(5).before(Date())) {
            Date().minusMinutes(5)
        } else {
            endDate
        }

        // Never look back more than 30 days
        val periodStart = if (startDate != null && startDate.daysAfter(30).before(periodEnd)) {
            // A start 45 days before the end becomes the end minus 30 days. A start 10 days before
            // the end is kept.
            periodEnd.daysAgo(30)
        } else {
            startDate
        }

        // Runs before the requests below, which read GFitClient.dataTypes and
        // GFitClient.grantedEpochTypes.
        GFitClient.verifyGrantedTypes(context, keychainAssistant)

        Logger.d(
            GFitDataReader::class.java.simpleName,
            "StartingFrom::$periodStart"
        )

        Logger.d(
            GFitDataReader::class.java.simpleName,
            "WithTypes::" + GFitClient.dataTypes.joinToString(transform = RetrieveTypeNameMapper)
        )

        // Sleep segments are left out here because readSleepData handles them on its own.
        val dailyListToRequest = GFitClient.dataTypes.filter {
            SupportedDataTypes.isDaily(it) && it != GFitDataType.TYPE_SLEEP_SEGMENT
        }
        requestDaily(dailyListToRequest, periodStart, periodEnd, accessToken, context, keychainAssistant)
        // Epoch types come from GFitClient.grantedEpochTypes rather than from a filter of
        // dataTypes.
        requestEpoch(GFitClient.grantedEpochTypes, periodStart, periodEnd, accessToken, context, keychainAssistant)
        readSleepData(periodStart, periodEnd, accessToken, context, keychainAssistant)

        // The fixed wait gives the callbacks time to run. Success is returned whether or not any
        // of them has finished or succeeded.
        delay(20000L)
        return ListenableWorker.Result.success()
    }

    /**
     * Like retrieveData, but the caller picks one SyncType and the type list, and endDate may not
     * be null. Daily syncs may reach back 365 days, epoch syncs 30 days.
     */
    internal suspend fun syncData(
        context: Context,
        keychainAssistant: KeychainAssistant,
        type: SyncType,
        types: List<GFitDataType>,
        startDate: Date?,
        endDate: Date
    ): ListenableWorker.Result {
        val accessToken = keychainAssistant.getAccessToken()
        var periodEnd = endDate
        // Uses the same 5-minute rule for the end as retrieveData.
        if (!endDate.minusMinutes(5).before(Date())) {
            periodEnd = Date().minusMinutes(5)
        }

        // Daily data may go back one year, epoch data 30 days
        val periodStart = when (type) {
            SyncType.DAILY -> {
                val dailyKey = DailyValue::class.java.simpleName + Source.GFIT_NATIVE.prefKey
                // With no startDate, the start is the last upload time stored under the DailyValue
                // key. For example, a last upload 400 days before the end becomes the end minus
                // 365 days, and one 20 days before is kept.
                if ((startDate ?: PreferenceUtils.getLastUploadTime(accessToken, dailyKey)).daysAfter(365).before(periodEnd)) {
                    periodEnd.daysAgo(365)
                } else {
                    startDate ?: PreferenceUtils.getLastUploadTime(accessToken, dailyKey)
                }
            }
            SyncType.EPOCH -> {
                val epochKey = EpochValue::class.java.simpleName + Source.GFIT_NATIVE.prefKey
                // Works the same way as the daily branch, using the EpochValue key and a 30-day
                // limit.
                if ((startDate ?: PreferenceUtils.getLastUploadTime(accessToken, epochKey)).daysAfter(30).before(periodEnd)) {
                    periodEnd.daysAgo(30)
                } else {
                    startDate ?: PreferenceUtils.getLastUploadTime(accessToken, epochKey)
                }
            }
        }

        // Rounding to the start of the day makes the requests cover whole days. Because this value
        // is never null, the per-type fallbacks inside requestDaily and requestEpoch are not used
        // on this path.
        val dayStart = periodStart.getDayStart()

        Logger.d(
            GFitDataReader::class.java.simpleName,
            "StartingFrom::$dayStart"
        )

        Logger.d(
            GFitDataReader::class.java.simpleName,
            "WithTypes::" + types.joinToString(transform = DailyTypeNameMapper)
        )

        if (type == SyncType.DAILY) {
            val dailyListToRequest = types.filter {
                SupportedDataTypes.isDaily(it) && it != GFitDataType.TYPE_SLEEP_SEGMENT
            }
            requestDaily(dailyListToRequest, dayStart, periodEnd, accessToken, context, keychainAssistant)
        }
        if (type == SyncType.EPOCH) {
            val epochListToRequest = types.filter {
                SupportedDataTypes.isEpoch(it) && it != GFitDataType.TYPE_SLEEP_SEGMENT
            }
            requestEpoch(epochListToRequest, dayStart, periodEnd, accessToken, context, keychainAssistant)
        }
        // Runs for both sync types. Whether sleep is read depends on GFitClient.dataTypes, not on
        // the types argument.
        readSleepData(dayStart, periodEnd, accessToken, context, keychainAssistant)

        delay(20000L)
        return ListenableWorker.Result.success()
    }

    /**
     * Handles each type on its own. It picks a start, makes sure the upload service is ready, then
     * asks for either a multi-day aggregate or today's total.
     */
    private fun requestDaily(
        types: List<GFitDataType>,
        startDate: Date?,
        endDate: Date,
        accessToken: String,
        activity: Context,
        keychainAssistant: KeychainAssistant
    ) {
        types.forEach { type ->
            Logger.d(
                Logger::class.java.simpleName,
                "Found ${type.name}, mapping to => ${type.type.name}. Initiating parsing."
            )
            val dailyKey = DailyValue::class.java.simpleName + Source.GFIT_NATIVE.prefKey
            // The elvis operator binds the getDayStart call and the log only to the fallback. A
            // startDate that is given is used as it is, and the stored time is used only when
            // startDate is null.
            val lastUploadTimestamp: Date = startDate
                ?: PreferenceUtils.getLastUploadTime(accessToken, dailyKey).getDayStart()
                    .also {
                        Logger.d(
                            GFitDataReader::class.java.simpleName,
                            "DAILY-LastUploadTimestamp::$it"
                        )
                    }

            // Each type gets its own handler, so its log lines carry that type's name.
            val callback = DailyDataHandler(type)

            // Make sure the upload service is set up before requesting data
            ScheduledGFitDataProvider.keychainAssistant = keychainAssistant
            // Initialization runs only when one of the three shared fields is null. If credentials
            // are missing or a value is null, the error is logged and return@forEach skips just
            // this type, so the remaining types are still tried.
            if (GarlerexDataService.client == null || GarlerexDataService.accessToken == null || GarlerexDataService.context == null) {
                val source = Source.GFIT_NATIVE
                val assistant = ScheduledGFitDataProvider.keychainAssistant
                val initialized = try {
                    GarlerexDataService.context = activity
                    // Forcing nulls with !! turns a missing assistant or token into a
                    // NullPointerException, which the catch below turns into a skip.
                    GarlerexDataService.accessToken = assistant?.getAccessToken()!!
                    GarlerexDataService.client = ServiceNetworkClient(
                        GarlerexDataService.context!!,
                        source,
                        GarlerexDataService.accessToken!!,
                        assistant!!.getAppId(),
                        assistant.getAppSecret()
                    )
                    true
                } catch (e: NoCredentialsException) {
                    Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
                    false
                } catch (e: NullPointerException) {
                    Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
                    false
                }
                if (!initialized) {
                    return@forEach
                }
            }

            val accountToBeUsed = GoogleSignIn.getAccountForExtension(
                activity,
                GFitClient.fitnessOptions!!
            )

            // A start on any day before today leads to an aggregated request from the start to
            // endDate. For example, a start of yesterday takes this branch, while a start of today
            // asks only for today's running total through DailyTotalFetcher.
            if (!lastUploadTimestamp.isSameDay(Date())) {
                Logger.v(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Requesting DAILY ${type.name} data between ${lastUploadTimestamp.formatted("dd/MM/yyyy")} and " +
                            "${endDate.formatted("dd/MM/yyyy")}"
                )
                Date().minusMinutes(5)
                ScheduledGFitDataProvider.requestAggregatedDaily(activity, keychainAssistant, type.type, lastUploadTimestamp, endDate, callback)
            } else {
                Logger.v(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Requesting DAILY ${type.name} data for today, ${lastUploadTimestamp.formatted("dd/MM/yyyy")}"
                )
                val dataType = type.type
                GFitClient.requestDailyTotal(
                    activity, accountToBeUsed, dataType, DailyTotalFetcher(
                        dataType, activity, keychainAssistant, callback, accountToBeUsed
                    )
                )
            }
        }
    }

    /**
     * Unlike requestDaily, this does not set up GarlerexDataService. Each type gets an
     * EpochDataCallback that uploads whatever batch comes back.
     */
    private fun requestEpoch(
        types: List<GFitDataType>,
        startDate: Date?,
        endDate: Date,
        accessToken: String,
        activity: Context,
        keychainAssistant: KeychainAssistant
    ) {
        // The fallback uses the stored EpochValue time without rounding it to the start of the
        // day, unlike the daily and sleep paths.
        types.forEach { type ->
            val lastUploadTimestamp: Date = startDate
                ?: PreferenceUtils.getLastUploadTime(accessToken, EpochValue::class.java.simpleName + Source.GFIT_NATIVE.prefKey)
                    .also {
                        Logger.d(
                            GFitDataReader::class.java.simpleName,
                            "EPOCH-LastUploadTimestamp::$it"
                        )
                    }

            val googleFitClientDataType = type.type

            val callback = EpochDataCallback(type)
            ScheduledGFitDataProvider.requestEpoch(activity, keychainAssistant, googleFitClientDataType, lastUploadTimestamp, endDate, callback)
        }
    }

    /**
     * Reads sleep only when GFitClient.dataTypes contains the sleep segment type. runCatching logs
     * any failure, so a sleep error does not reach the caller or stop the work already started.
     */
    private fun readSleepData(
        startDate: Date?,
        endDate: Date,
        accessToken: String,
        activity: Context,
        keychainAssistant: KeychainAssistant
    ) {
        if(GFitClient.dataTypes.contains(GFitDataType.TYPE_SLEEP_SEGMENT)) {
            kotlin.runCatching {
                val sleepType = DataType.TYPE_SLEEP_SEGMENT
                val lastUploadTimestamp = startDate?.getDayStart() ?: run {
                    val timestamp = PreferenceUtils.getLastUploadTime(accessToken, sleepType::class.java.simpleName + Source.GFIT_NATIVE.prefKey).getDayStart()
                    Logger.d(
                        GFitDataReader::class.java.simpleName,
                        "SLEEP-LastUploadTimestamp::${timestamp}"
                    )
                    timestamp
                }

                // SleepEventUploader uploads each returned sleep event one at a time.
                ScheduledGFitDataProvider.getSleep(
                    activity,
                    keychainAssistant,
                    lastUploadTimestamp,
                    endDate,
                    SleepEventUploader
                )
            }.onFailure { error ->
                Logger.e(
                    GFitDataReader::class.java.simpleName,
                    "Error retrieving sleep data::",
                    error
                )
            }
        }
    }


    /**
     * A function object that takes Unit and registers a live epoch subscription for one type. Each
     * value pushed by SubscribedGFitDataProvider goes to EpochValueUploader, which uploads it as a
     * one-item batch.
     */
    internal class EpochRegistrationAction(
        private val dataType: GFitDataType,
        private val activity: Context,
        private val keychainAssistant: KeychainAssistant
    ) : (Unit) -> Unit {
        override fun invoke(it: Unit) {
            SubscribedGFitDataProvider.registerEpoch(activity, keychainAssistant, dataType.type, EpochValueUploader(dataType))
        }
    }

    /**
     * Blocks the calling thread for 10 milliseconds.
     */
    internal object DelayAction : () -> Unit {
        override fun invoke() {
            Thread.sleep(10)
        }
    }

    /**
     * Handles daily results. It drops values marked with either of Daily's AGGREGATED_NEGATIVE
     * types, then splits the rest by class. DailyValue items are aggregated in the background and
     * passed to DailyUploadCallback, and EpochValue items are uploaded directly. Any group that
     * ends up empty is skipped.
     */
    private class DailyDataHandler(
        private val dataType: GFitDataType
    ) : (List<DynamicValue>) -> Unit {
        override fun invoke(data: List<DynamicValue>) {
            val filteredData = data.filter {
                it.valueType != Daily.AGGREGATED_NEGATIVE_1.type && it.valueType != Daily.AGGREGATED_NEGATIVE_2.type
            }

            val dailyValues = filteredData.filterIsInstance<DailyValue>()
            val internalEpochValues = filteredData.filterIsInstance<EpochValue>()

            if (dailyValues.isNotEmpty()) {
                Logger.i(
                    GFitDataReader::class.java.simpleName,
                    "DAILY ${dataType.name} values retrieved:${dailyValues.size}"
                )
                try {
                    // A ClassCastException is caught and logged, so one bad batch does not throw
                    // out of the callback. The epoch part below still runs.
                    doInBackground(DailyValueAggregator(dailyValues), DailyUploadCallback)
                } catch (error: ClassCastException) {
                    Logger.e(
                        GFitDataReader::class.java.simpleName,
                        "Error casting dynamic data to data::",
                        error
                    )
                }
            }

            if (internalEpochValues.isNotEmpty()) {
                Logger.i(
                    GFitDataReader::class.java.simpleName,
                    "DAILY-EPOCH ${dataType.name} values retrieved:${internalEpochValues.size}"
                )
                try {
                    GarlerexDataService.uploadEpoch(internalEpochValues, Source.GFIT_NATIVE)
                } catch (error: ClassCastException) {
                    Logger.e(
                        GFitDataReader::class.java.simpleName,
                        "Error casting dynamic data to data::",
                        error
                    )
                }
            }
        }
    }

    /**
     * Forwards a whole batch for one Fit data type to uploadEpoch.
     */
    private class EpochDataCallback(
        private val dataType: GFitDataType
    ) : (List<DynamicValue>) -> Unit {
        override fun invoke(data: List<DynamicValue>) {
            uploadEpoch(dataType.type, data)
        }
    }

    /**
     * Wraps a single value in a list so that subscription pushes go through the same filter and
     * upload path as batches.
     */
    private class EpochValueUploader(
        private val dataType: GFitDataType
    ) : (DynamicValue) -> Unit {
        override fun invoke(epochValue: DynamicValue) {
            uploadEpoch(dataType.type, listOf(epochValue))
        }
    }

    /**
     * The data type is always the sleep segment type, whatever the event holds.
     */
    private object SleepEventUploader : (DynamicValue) -> Unit {
        override fun invoke(sleepEvent: DynamicValue) {
            val sleepDataType = DataType.TYPE_SLEEP_SEGMENT
            uploadEpoch(sleepDataType, listOf(sleepEvent))
        }
    }

    /**
     * Used only to build the type list in the log line.
     */
    private object RetrieveTypeNameMapper : (GFitDataType) -> CharSequence {
        override fun invoke(type: GFitDataType) = type.name
    }

    /**
     * Behaves the same as RetrieveTypeNameMapper, and is used for the syncData log line.
     */
    private object DailyTypeNameMapper : (GFitDataType) -> CharSequence {
        override fun invoke(type: GFitDataType) = type.name
    }

    /**
     * Shared by every epoch and sleep path. It removes values marked with either of Intraday's
     * AGGREGATED_NEGATIVE types and logs how many remain. It calls the service only when at least
     * one value is left, so a batch made up only of those markers sends nothing.
     */
    private fun uploadEpoch(dataType: DataType, values: List<DynamicValue>) {
        val filteredForUpload = values.filter {
            it.valueType != Intraday.Companion.AGGREGATED_NEGATIVE_1.type &&
                it.valueType != Intraday.Companion.AGGREGATED_NEGATIVE_2.type
        }

        Logger.i(
            this@GFitDataReader::class.java.simpleName,
            "EPOCH ${dataType.name}  value retrieved:\n${filteredForUpload.size}"
        )

        if(filteredForUpload.isNotEmpty()){
            GarlerexDataService.uploadEpoch(filteredForUpload, Source.GFIT_NATIVE)
        }
    }
}
