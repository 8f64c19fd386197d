/*
 * Reads Google Fit data for a signed-in account and hands it to callers, either as DynamicValue
 * lists or as single sleep events. Daily requests move down a chain: first an aggregated read in
 * one-day buckets, then a raw read still bucketed by day, then a plain raw read for a fixed set of
 * types, and finally an empty list. An ApiException with the revoked-access code stops the chain
 * and calls GFitClient.userWasDisconnected instead. Responses go to handler classes, which either
 * re-enter the chain on a null response or pass the data to background tasks. The state shared
 * across calls is keychainAssistant plus the static fields of GarlerexDataService, which
 * initGarlerex fills when any of them is null.
 */
package com.garlerex.connector.module_gfit.google

import android.annotation.SuppressLint
import android.content.Context
import com.garlerex.connector.commons.rx.doInBackground
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.SessionsClient
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.DailyFetchCallback
import com.garlerex.connector.module_gfit.DailyProcessedCallbackA
import com.garlerex.connector.module_gfit.DailyProcessedCallbackB
import com.garlerex.connector.module_gfit.DailyRawResponseTask
import com.garlerex.connector.module_gfit.DailyResponseTask
import com.garlerex.connector.module_gfit.EpochProcessedCallback
import com.garlerex.connector.module_gfit.EpochResponseTask
import com.garlerex.connector.module_gfit.data.SleepStage
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.daysAgo
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.minusMinutes
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
public object ScheduledGFitDataProvider {

    /**
     * Holds the assistant from the most recent entry point that sets it; initGarlerex reads
     * credentials only from here, so every path that may call initGarlerex assigns this first.
     * Overlapping requests share whichever assistant was assigned last.
     */
    var keychainAssistant: KeychainAssistant? = null

    /**
     * Used in this file only to label log messages.
     */
    enum class EventType { EPOCH, DAILY }

    /**
     * Entry point for daily totals: asks Fit to aggregate dataType into one-day buckets over
     * startDate to endDate. A null response, or any caught exception other than revoked access,
     * moves on to fallbackToRawDaily with the same arguments, so onResult may be answered by a
     * later stage instead of by this request.
     */
    public fun requestAggregatedDaily(
        context: Context,
        assistant: KeychainAssistant,
        dataType: DataType,
        startDate: Date,
        endDate: Date,
        onResult: (List<DynamicValue>) -> Unit
    ) {
        // Stored before initGarlerex because initGarlerex reads the assistant from this field, not
        // from a parameter.
        keychainAssistant = assistant
        // If any part of the GarlerexDataService setup is missing, it is rebuilt in full; when
        // that fails the method returns and onResult is not called.
        if (GarlerexDataService.client == null || GarlerexDataService.accessToken == null || GarlerexDataService.context == null) {
            if (!initGarlerex(context, Source.GFIT_NATIVE)) {
                return
            }
        }
        Logger.v(ScheduledGFitDataProvider::class.java.simpleName, "Requesting AggregatedDaily ${dataType.name} data from $startDate to $endDate")
        try {
            // One bucket per day of the range: for example, midnight of day 1 to midnight of day 4
            // yields three buckets.
            val request: DataReadRequest = DataReadRequest.Builder()
                .enableServerQueries()
                .aggregate(dataType)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startDate.time, endDate.time, TimeUnit.MILLISECONDS)
                .build()

            // fitnessOptions is asserted non-null, so GFitClient must be configured first; a
            // NullPointerException here is not among the caught types and reaches the caller.
            val account: GoogleSignInAccount =
                GoogleSignIn.getAccountForExtension(context, GFitClient.fitnessOptions!!)

            // The handler carries every argument, so it can start fallbackToRawDaily itself if the
            // response comes back null.
            GFitClient.request(
                context = context,
                account = account,
                readRequest = request,
                onResponse = AggregatedDailyResponseHandler(
                    dataType = dataType,
                    context = context,
                    startDate = startDate,
                    endDate = endDate,
                    assistant = assistant,
                    callback = onResult,
                )
            )
        } catch (ex: ApiException) {
            // Revoked access ends the chain: no fallback runs and onResult is not called.
            if (ex.statusCode == GFitClient.GFitStatusCode.USER_ACCESS_REVOKED.code) {
                GFitClient.userWasDisconnected(context)
            } else {
                fallbackToRawDaily(dataType, context, startDate, endDate, assistant, onResult)
            }
        } catch (ex: IllegalStateException) {
            // Builder or request failures of these two types are handled like a non-revoke
            // ApiException.
            fallbackToRawDaily(dataType, context, startDate, endDate, assistant, onResult)
        } catch (ex: IllegalArgumentException) {
            fallbackToRawDaily(dataType, context, startDate, endDate, assistant, onResult)
        }
    }

    /**
     * Delivers sleep one value at a time through onSleepEvent, from inside the success listener
     * rather than as a list; the getAccessToken calls on credentials are where
     * NoCredentialsException can arise.
     */
    @Throws(NoCredentialsException::class)
    internal fun getSleep(
        context: Context,
        credentials: KeychainAssistant,
        startDate: Date,
        endDate: Date,
        onSleepEvent: (DynamicValue) -> Unit
    ) {
        // Indexed by the integer read from FIELD_SLEEP_SEGMENT_TYPE, so the order of this array
        // must match those codes; a code of 4, for instance, selects LIGHT_SLEEP.stage.
        val states = arrayOf(
            SleepStage.UNUSED.stage,
            SleepStage.AWAKE.stage,
            SleepStage.SLEEP.stage,
            SleepStage.OUT_OF_BED.stage,
            SleepStage.LIGHT_SLEEP.stage,
            SleepStage.DEEP_SLEEP.stage,
            SleepStage.REM_SLEEP.stage
        )

        // Sleep is read through a separate SessionsClient rather than GFitClient.request, so none
        // of the daily fallbacks apply here.
        val sessionsClient: SessionsClient = Fitness.getSessionsClient(
            context,
            GoogleSignIn.getAccountForExtension(
                context,
                GFitClient.fitnessOptions!!
            )
        )

        val now = Date()
        // A startDate in the future is pulled back to five minutes before now; otherwise the
        // window is moved earlier with daysAgo(1) and getDayStart, so sessions that started before
        // startDate can be included.
        val newStartDate = if (startDate.after(now)) now.minusMinutes(5) else startDate.daysAgo(1).getDayStart()
        // The access token serves as the user value in every EpochValue created below.
        val username = credentials.getAccessToken()

        Logger.v(ScheduledGFitDataProvider::class.java.simpleName, "Requesting SLEEP sessions between $newStartDate and $endDate")

        // readSessionsFromAllApps and includeSleepSessions return sleep sessions written by any
        // app, and reading TYPE_SLEEP_SEGMENT attaches their segment data sets for getDataSet
        // below.
        sessionsClient.readSession(
            SessionReadRequest.Builder()
                .enableServerQueries()
                .readSessionsFromAllApps()
                .includeSleepSessions()
                .read(DataType.TYPE_SLEEP_SEGMENT)
                .setTimeInterval(newStartDate.time, endDate.time, TimeUnit.MILLISECONDS)
                .build()
        )
            .addOnSuccessListener { sessionReadResponse ->
                Logger.i(ScheduledGFitDataProvider::class.java.simpleName, "${sessionReadResponse.sessions.size} Sleep sessions found between $newStartDate and $endDate")

                // For each session, one value spanning the whole session is emitted with
                // BOOLEAN_2000, followed by one value per recognised segment, so callers receive
                // the session before its stages.
                for (session in sessionReadResponse.sessions) {

                    session.apply {

                        val sessionStart = Date(
                            getStartTime(TimeUnit.MILLISECONDS)
                        )

                        val sessionEnd = Date(
                            getEndTime(TimeUnit.MILLISECONDS)
                        )

                        onSleepEvent(
                            EpochValue.create(
                                username,
                                sessionStart,
                                sessionEnd,
                                Source.GFIT_NATIVE,
                                Intraday.Companion.BOOLEAN_2000,
                                true
                            )
                        )
                    }

                    val sleepSegments =
                        sessionReadResponse.getDataSet(session)
                    for (dataSet in sleepSegments) {
                        for (dataPoint in dataSet.dataPoints) {
                            // A segment code with no slot in states falls back to
                            // states.indexOf(SleepStage.SLEEP.stage); whatever value results is
                            // then matched by the when below.
                            val state = dataPoint.getValue(
                                Field.FIELD_SLEEP_SEGMENT_TYPE
                            ).asInt().let { index ->
                                states.getOrNull(index) ?: states.indexOf(SleepStage.SLEEP.stage)
                            }

                            val startSegment = Date(
                                dataPoint.getStartTime(TimeUnit.MILLISECONDS)
                            )
                            val endSegment = Date(
                                dataPoint.getEndTime(TimeUnit.MILLISECONDS)
                            )

                            // UNUSED, OUT_OF_BED and any other unmatched state map to null and
                            // produce no event.
                            val intraday = when(state){
                                SleepStage.AWAKE.stage -> Intraday.Companion.BOOLEAN_2006
                                SleepStage.SLEEP.stage -> Intraday.Companion.BOOLEAN_2000
                                SleepStage.LIGHT_SLEEP.stage -> Intraday.Companion.BOOLEAN_2005
                                SleepStage.DEEP_SLEEP.stage -> Intraday.Companion.BOOLEAN_2003
                                SleepStage.REM_SLEEP.stage -> Intraday.Companion.BOOLEAN_2002
                                else -> null
                            }

                            if(intraday != null){
                                onSleepEvent(
                                    EpochValue.create(
                                        username,
                                        startSegment,
                                        endSegment,
                                        Source.GFIT_NATIVE,
                                        intraday,
                                        true
                                    )
                                )
                            }

                        }
                    }
                }

                // Written only when at least one session came back, and stamped with the current
                // time rather than endDate, so an empty window leaves the earlier upload time as
                // it was.
                if (sessionReadResponse.sessions.isNotEmpty()) {
                    val key = DataType.TYPE_SLEEP_SEGMENT.javaClass.simpleName + Source.GFIT_NATIVE.prefKey
                    PreferenceUtils.setLastUploadTime(credentials.getAccessToken(), Date(), key)
                }
            }
            .addOnFailureListener {
                // A failure is only logged; onSleepEvent is not called.
                Logger.w(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Requesting Sleep sessions went wrong due to ${it.localizedMessage}\n\t${it.message}\n$it"
                )
            }
    }

    /**
     * Last stage of the daily chain: only the six listed types get a plain raw read, and every
     * other type gets an empty list at once.
     */
    public fun requestDailyData(
        dataType: DataType,
        context: Context,
        startDate: Date,
        endDate: Date,
        onResult: (List<DynamicValue>) -> Unit
    ) {
        when(dataType) {
            DataType.TYPE_HEIGHT, DataType.TYPE_WEIGHT, DataType.TYPE_HEART_POINTS,
            DataType.TYPE_BASAL_METABOLIC_RATE, DataType.TYPE_BODY_FAT_PERCENTAGE,
            DataType.TYPE_HYDRATION ->
                try {
                    // Unlike fallbackToRawDaily, this stage neither checks nor initialises
                    // GarlerexDataService.
                    requestRawDaily(dataType, startDate, endDate, context, onResult)
                } catch (ex: ApiException) {
                    // Non-revoke failures end here with an empty list rather than another retry,
                    // so the chain cannot loop back to an earlier stage.
                    if (ex.statusCode == GFitClient.GFitStatusCode.USER_ACCESS_REVOKED.code) {
                        GFitClient.userWasDisconnected(context)
                    } else {
                        reportDailyUnavailable(dataType, onResult)
                    }
                } catch (ex: IllegalStateException) {
                    reportDailyUnavailable(dataType, onResult)
                } catch (ex: IllegalArgumentException) {
                    reportDailyUnavailable(dataType, onResult)
                }
            else -> reportDailyUnavailable(dataType, onResult)
        }
    }

    // Sets up the Garlerex data service client from the stored credentials; returns false if that fails.
    private fun initGarlerex(context: Context, source: Source): Boolean {
        // Fields are assigned in sequence, so if the token or credentials fail,
        // GarlerexDataService.context stays set while client stays null, and the callers' null
        // check will attempt init again next time.
        val assistant = keychainAssistant
        return try {
            GarlerexDataService.context = context
            // A null assistant or token surfaces as a NullPointerException through !!, which is
            // caught below and turned into false.
            GarlerexDataService.accessToken = assistant?.getAccessToken()!!
            val appId = assistant!!.getAppId()
            val appSecret = assistant.getAppSecret()
            GarlerexDataService.client = ServiceNetworkClient(
                GarlerexDataService.context!!,
                source,
                GarlerexDataService.accessToken!!,
                appId,
                appSecret
            )
            true
        } catch (e: NoCredentialsException) {
            Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
            false
        } catch (e: NullPointerException) {
            Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
            false
        }
    }

    /** Reads the raw data points of dataType in the range; they reach onResult as epoch values. */
    public fun requestEpoch(
        context: Context,
        assistant: KeychainAssistant,
        dataType: DataType,
        startDate: Date,
        endDate: Date,
        onResult: (List<DynamicValue>) -> Unit
    ) {
        // The assistant is stored, but this path never runs initGarlerex.
        keychainAssistant = assistant
        val request: DataReadRequest = DataReadRequest.Builder()
            .enableServerQueries()
            .read(dataType)
            .setTimeRange(startDate.time, endDate.time, TimeUnit.MILLISECONDS)
            .build()
        val account = GoogleSignIn.getAccountForExtension(context, GFitClient.fitnessOptions!!)
        // Unlike the daily entry points, nothing here catches exceptions, so any thrown while
        // building or sending the request reach the caller.
        GFitClient.request(context, account, request, RawEpochResponseHandler(dataType, onResult))
    }

    /**
     * Reads un-bucketed points for dataType. When reached through requestDailyData its exceptions
     * are caught there; when called directly, nothing here catches them.
     */
    public fun requestRawDaily(
        dataType: DataType,
        startDate: Date,
        endDate: Date,
        context: Context,
        onResult: (List<DynamicValue>) -> Unit
    ) {
        val request: DataReadRequest = DataReadRequest.Builder()
            .read(dataType)
            .setTimeRange(startDate.time, endDate.time, TimeUnit.MILLISECONDS)
            .enableServerQueries()
            .build()

        val account: GoogleSignInAccount =
            GoogleSignIn.getAccountForExtension(context, GFitClient.fitnessOptions!!)

        GFitClient.request(
            context = context,
            account = account,
            readRequest = request,
            onResponse = RawDailyResponseHandler(
                dataType = dataType,
                callback = onResult
            )
        )
    }

    /**
     * Second stage of the chain, entered from requestAggregatedDaily on an exception or from
     * AggregatedDailyResponseHandler on a null response. It reads dataType raw but still bucketed
     * by day; if building or sending throws anything other than revoked access, requestDailyData
     * takes over.
     */
    public fun fallbackToRawDaily(
        dataType: DataType,
        context: Context,
        startDate: Date,
        endDate: Date,
        assistant: KeychainAssistant,
        onResult: (List<DynamicValue>) -> Unit
    ) {
        Logger.d(
            ScheduledGFitDataProvider::class.java.simpleName,
            "Aggregated ${EventType.DAILY} ${dataType.name} value not possible.\n" +
                    ">\tTrying to overcome the situation with raw daily request."
        )

        // Reassigned so that initGarlerex below uses this call's assistant, even if another
        // request has changed the field since the chain began.
        keychainAssistant = assistant
        if (GarlerexDataService.client == null || GarlerexDataService.accessToken == null || GarlerexDataService.context == null) {
            if (!initGarlerex(context, Source.GFIT_NATIVE)) {
                return
            }
        }

        Logger.v(ScheduledGFitDataProvider::class.java.simpleName, "Requesting raw Daily ${dataType.name} data from $startDate to $endDate")
        try {
            val request: DataReadRequest = DataReadRequest.Builder()
                .enableServerQueries()
                .read(dataType)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startDate.time, endDate.time, TimeUnit.MILLISECONDS)
                .build()

            val account: GoogleSignInAccount =
                GoogleSignIn.getAccountForExtension(context, GFitClient.fitnessOptions!!)

            GFitClient.request(
                context = context,
                account = account,
                readRequest = request,
                onResponse = DailyFetchCallback(
                    dataType = dataType,
                    context = context,
                    startDate = startDate,
                    endDate = endDate,
                    onResult = onResult
                )
            )
        } catch (ex: ApiException) {
            if (ex.statusCode == GFitClient.GFitStatusCode.USER_ACCESS_REVOKED.code) {
                GFitClient.userWasDisconnected(context)
            } else {
                // Hands off to the final raw stage with the same range and callback.
                requestDailyData(dataType, context, startDate, endDate, onResult)
            }
        } catch (ex: IllegalStateException) {
            requestDailyData(dataType, context, startDate, endDate, onResult)
        } catch (ex: IllegalArgumentException) {
            requestDailyData(dataType, context, startDate, endDate, onResult)
        }
    }

    /**
     * Terminal answer of the chain: it logs, then delivers an empty list so onResult still gets a
     * reply.
     */
    public fun reportDailyUnavailable(dataType: DataType, onResult: (List<DynamicValue>) -> Unit){
        Logger.w(
            ScheduledGFitDataProvider::class.java.simpleName,
            "Raw ${EventType.DAILY} ${dataType.name} value not possible. " +
                    "Make sure you are requesting the correct dataType."
        )
        onResult(listOf())
    }

    /**
     * Response handler for requestEpoch, shaped as the (DataReadResponse?) -> Unit that
     * GFitClient.request takes. On a null response it only logs and callback is never called;
     * otherwise EpochResponseTask runs through doInBackground, with an EpochProcessedCallback
     * built around this handler.
     */
    internal class RawEpochResponseHandler(
        private val dataType: DataType,
        val callback: (List<DynamicValue>) -> Unit
    ) : (DataReadResponse?) -> Unit {
        override fun invoke(dataReadResponse: DataReadResponse?) {
            if (dataReadResponse == null) {
                Logger.d(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "${dataType.name} ${EventType.EPOCH} value not possible."
                )
            } else {
                Logger.i(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "${dataType.name} ${EventType.EPOCH} received."
                )
                doInBackground(EpochResponseTask(dataReadResponse), EpochProcessedCallback(this))
            }
        }
    }

    /**
     * Unlike the epoch handler, a null response still answers with an empty list, so the raw daily
     * stage always replies to its caller on that path.
     */
    internal class RawDailyResponseHandler(
        private val dataType: DataType,
        val callback: (List<DynamicValue>) -> Unit
    ) : (DataReadResponse?) -> Unit {
        override fun invoke(dataReadResponse: DataReadResponse?) {
            if (dataReadResponse == null) {
                Logger.w(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Raw ${EventType.DAILY} ${dataType.name} value not possible. " +
                            "Make sure you are requesting the correct dataType."
                )
                callback(listOf())
            } else {
                Logger.i(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Raw ${EventType.DAILY} ${dataType.name} received."
                )
                doInBackground(DailyRawResponseTask(dataReadResponse), DailyProcessedCallbackA(this))
            }
        }
    }

    /**
     * Keeps the full argument set of requestAggregatedDaily, so a null response can re-enter the
     * chain at fallbackToRawDaily; a non-null response goes to DailyResponseTask with
     * DailyProcessedCallbackB wrapping this handler.
     */
    internal class AggregatedDailyResponseHandler(
        private val dataType: DataType,
        private val context: Context,
        private val startDate: Date,
        private val endDate: Date,
        private val assistant: KeychainAssistant,
        val callback: (List<DynamicValue>) -> Unit
    ) : (DataReadResponse?) -> Unit {
        override fun invoke(dataReadResponse: DataReadResponse?) {
            if (dataReadResponse == null) {
                fallbackToRawDaily(dataType, context, startDate, endDate, assistant, callback)
            } else {
                Logger.i(
                    ScheduledGFitDataProvider::class.java.simpleName,
                    "Aggregated ${EventType.DAILY} ${dataType.name} received."
                )
                doInBackground(DailyResponseTask(dataReadResponse), DailyProcessedCallbackB(this))
            }
        }
    }
}
