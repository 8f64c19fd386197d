/*
 * Reads Google Fit history for a user and handles loss of access to it. The granted data types
 * come from a user record in a local database, falling back to a second database and then to every
 * known type. initialize turns that set into the shared dataTypes list and fitnessOptions, which
 * the revoke calls later read. Reads go through the history client with task listeners that either
 * hand the result to a callback or, on the access-revoked code, run userWasDisconnected, which
 * cleans up and stops sync.
 */
package com.garlerex.connector.module_gfit.google

import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.OnDataPointListener
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.SumThresholdConsumer
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.module_gfit.google.GFitClient.GFitStatusCode.USER_ACCESS_REVOKED
import com.garlerex.connector.module_gfit.service.GFitDBManager
import com.garlerex.connector.module_gfit.service.GFitSyncDataManager
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.daysAgo
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.commons.util.PreferenceUtils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

/**
 * Singleton whose mutable state is shared by all callers; initialize must run before
 * revokeUserAccount, which asserts fitnessOptions is non-null and otherwise only logs the
 * resulting throw.
 */
internal object GFitClient {

    /**
     * Compared against ApiException.statusCode in the failure listeners below; other codes, and
     * non-API exceptions mapped to -1, are not treated as a disconnect.
     */
    internal enum class GFitStatusCode(val code: Int) {
        USER_ACCESS_REVOKED(4)
    }

    /**
     * Holds only the requested types that matched an SDK data type; rebuilt from scratch on each
     * initialize call.
     */
    internal val dataTypes = mutableListOf<GFitDataType>()
    /**
     * Null until initialize runs; used as the sign-in extension when revoking access.
     */
    var fitnessOptions: FitnessOptions? = null
    /**
     * Filled by RegisterSuccessListener with one listener per DataType; a later registration for
     * the same type replaces the earlier entry.
     */
    val listeners: HashMap<DataType, OnDataPointListener> = HashMap()

    /**
     * Resolves the user's granted types in up to three steps: the primary database, then the
     * second database on any Throwable, then every GFitDataType value if both fail. Each step
     * calls initialize, so dataTypes and fitnessOptions follow whichever list is returned.
     * getAccessToken runs outside the try, so its NoCredentialsException reaches the caller. A
     * user found with no types yields an empty list without any fallback.
     */
    @Throws(NoCredentialsException::class)
    fun verifyGrantedTypes(context: Context, credentials: KeychainAssistant): List<GFitDataType> {
        val emptyTypes = listOf<GFitDataType>()
        val userAccessToken = credentials.getAccessToken()

        return try {
            loadUserTypes(GFitDBManager(context, ""), userAccessToken, emptyTypes)
        } catch (throwable: Throwable) {
            Logger.e(this::class.java.simpleName, throwable)

            // fallback: database of version 4.7.5
            try {
                loadUserTypes(GFitDBManager(context, "4.7.5"), userAccessToken, emptyTypes)
            } catch (t: Throwable) {
                Logger.e(this::class.java.simpleName, t)

                // Last resort: all enum values are initialized and returned, though initialize
                // keeps only those with an SDK match in dataTypes.
                val fallbackDataList = GFitDataType.values().toList()
                initialize(fallbackDataList)
                fallbackDataList
            }
        }
    }

    /**
     * Looks up the user by access token; a missing user or a null or empty type list gives
     * emptyTypes, so initialize grants only activity-session reads. The logged count is
     * dataTypes.size, which can be below the returned size: three stored types, one without an SDK
     * match, log 2 but return 3.
     */
    private fun loadUserTypes(database: GFitDBManager, userAccessToken: String, emptyTypes: List<GFitDataType>): List<GFitDataType> {
        val user = database.database.UserEntityDAO().find(userAccessToken)
        val dataList = if (user != null && !user.dataTypes.isNullOrEmpty()) user.dataTypes else emptyTypes

        initialize(dataList)
        Logger.i(this::class.java.simpleName, "Verified ${dataTypes.size} GFitDataTypes for given user.")
        return dataList
    }

    /**
     * Rebuilds dataTypes and fitnessOptions from the given types; a type without a matching SDK
     * DataType is left out of both.
     */
    internal fun initialize(types: List<GFitDataType>) {
        // Matches by case-insensitive name against daily then epoch SDK types, taking the first
        // hit, so a name in both lists resolves to the daily entry.
        fun GFitDataType.findSDKDataType(): DataType? {
            return (SupportedDataTypes.dailySdkTypes + SupportedDataTypes.epochSdkTypes).firstOrNull {
                it.name.equals(this.type.name, ignoreCase = true)
            }
        }

        // Cleared first so repeated calls replace the list rather than append to it.
        dataTypes.clear()

        // Activity-session read access is requested even when no type matches.
        val options = FitnessOptions.builder()
            .accessActivitySessions(FitnessOptions.ACCESS_READ)

        types.forEach {
            val sdkType = it.findSDKDataType()
            if (sdkType != null) {
                options.addDataType(sdkType, FitnessOptions.ACCESS_READ)
                dataTypes.add(it)
            }
        }

        fitnessOptions = options.build()
    }

    /**
     * Reads history for the request and reports through onResponse: the response on success, null
     * on cancel or on failures other than access revoked. A one-second interval, held by the same
     * CompositeDisposable, runs beside the read and hands the task, callback and a shared counter
     * to SumThresholdConsumer; each read listener disposes it first, so ticks stop once the task
     * ends.
     */
    internal fun request(context: Context, account: GoogleSignInAccount, readRequest: DataReadRequest, onResponse: (DataReadResponse?)->Unit) {
        val disposable = CompositeDisposable()

        val task = Fitness.getHistoryClient(context, account)
            .readData(readRequest)
            .addOnSuccessListener(ReadSuccessListener(disposable, onResponse))
            .addOnCanceledListener(ReadCanceledListener(disposable, onResponse))
            .addOnFailureListener(ReadFailureListener(disposable, readRequest, context, onResponse))

        // counter shared with the interval consumer
        val i = Ref.LongRef()
        // Starts at zero for each request; the consumer holds the same box, so its updates carry
        // across ticks.
        i.element = 0L
        // Each tick carries the milliseconds elapsed since the previous one, measured on the
        // computation scheduler.
        disposable.add(
            Observable.interval(1, TimeUnit.SECONDS, Schedulers.computation())
            .timeInterval(TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe(SumThresholdConsumer(i, disposable, onResponse, task))
        )
    }

    /**
     * Reads the current day's total for one type; the callback gets the DataSet on success and
     * null on failures other than access revoked. No cancel listener is attached.
     */
    internal fun requestDailyTotal(context: Context, account: GoogleSignInAccount, type: DataType, onResponse: (DataSet?)->Unit) {
        Fitness.getHistoryClient(context, account)
            .readDailyTotal(type)
            .addOnSuccessListener(DailyTotalSuccessListener(type, onResponse))
            .addOnFailureListener(DailyTotalFailureListener(type, context, onResponse))
    }

    /**
     * Disables Fit for the account tied to fitnessOptions, then revokes sign-in access. Any
     * synchronous throw, including a null fitnessOptions, is logged rather than rethrown, so error
     * paths can call it without their own handling.
     */
    internal fun revokeUserAccount(context: Context) {
        try {
            // continueWithTask runs the revoke step whether disableFit succeeds or fails.
            Fitness.getConfigClient(context, GoogleSignIn.getAccountForExtension(context, fitnessOptions!!))
                    .disableFit()
                    .continueWithTask(RevokeAccessContinuation(context))
                    .addOnSuccessListener(RevokeSuccessListener)
                    .addOnFailureListener(RevokeFailureListener)
        } catch (t: Throwable) {
            Logger.e(this::class.java.simpleName, "Failed to revoke user SDK Credentials.", t)
        }
    }

    /**
     * Recomputed from dataTypes on every access: epoch types except sleep segments.
     */
    internal val grantedEpochTypes: List<GFitDataType> get() {
        val epochTypes = mutableListOf<GFitDataType>()

        dataTypes.forEach {
            if (SupportedDataTypes.isEpoch(it) && it != GFitDataType.TYPE_SLEEP_SEGMENT) {
                epochTypes.add(it)
            }
        }
        return epochTypes
    }

    /**
     * Run by failure listeners when the SDK reports revoked access. The backend source is deleted
     * first for every caller; local cleanup runs only when the module preference is on. If a step
     * throws an Exception, the catch still revokes SDK access, stops sync and clears the flag, but
     * leaves user rows and upload times untouched.
     */
    internal fun userWasDisconnected(context: Context) {
        Logger.w(this::class.java.simpleName, "Warning: the Google Fit SDK returned 'USER_ACCESS_REVOKED'. Revoking permissions and notifying Backend.")

        try {
            // inform backend
            val credentials = KeychainAssistant(context)
            GarlerexDataService.deleteSource(context, Source.GFIT_NATIVE, credentials)

            // Defaults to false when unset, which skips all local cleanup.
            val isActiveModule = PreferencesManager.get("GarlerexConnectorPrefGFit", false)

            // clean up DB client data
            if (isActiveModule) {
                val userAccessToken = credentials.getAccessToken()

                Logger.e(this::class.java.simpleName, "User was disconnected from google fit in background. disabling service, synchronization and deleting data source.")

                // User row is deleted before preferences and SDK access are touched, using the
                // token read above.
                GFitDBManager(context, "").deleteUser(userAccessToken)
                resetPreferences(userAccessToken)

                // revoke user credentials in SDK
                revokeUserAccount(context)

                // setting offline status
                GFitSyncDataManager(context).stopSync()
                // Cleared last, so a failure before this point leaves it to the catch block to
                // clear.
                PreferencesManager.put("GarlerexConnectorPrefGFit", false)
            }

        } catch(err: Exception) {
            // fallback: revoke user credentials in SDK
            Logger.e(this::class.java.simpleName, err.message, err)
            // revokeUserAccount catches its own errors, so the next two steps still run.
            revokeUserAccount(context)

            // setting offline status
            GFitSyncDataManager(context).stopSync()
            PreferencesManager.put("GarlerexConnectorPrefGFit", false)
        }
    }

    /**
     * Sets the last upload time for three keys to the start of yesterday, so a later sync for this
     * token resumes from there. Each key joins a simple class name with the native source's pref
     * key.
     */
    internal fun resetPreferences(accessToken: String) {
        // Sleep
        val sleepType = DataType.TYPE_SLEEP_SEGMENT.javaClass.simpleName
        val sleepKey = sleepType + Source.GFIT_NATIVE.prefKey
        val sleepTime = Date().daysAgo(1).getDayStart()
        PreferenceUtils.setLastUploadTime(accessToken, sleepTime, sleepKey)

        // Epochs
        val epochType = EpochValue::class.java.simpleName
        val epochKey = epochType + Source.GFIT_NATIVE.prefKey
        val epochTime = Date().daysAgo(1).getDayStart()
        PreferenceUtils.setLastUploadTime(accessToken, epochTime, epochKey)

        // Dailies
        val dailyType = DailyValue::class.java.simpleName
        val dailyKey = dailyType + Source.GFIT_NATIVE.prefKey
        val dailyTime = Date().daysAgo(1).getDayStart()
        PreferenceUtils.setLastUploadTime(accessToken, dailyTime, dailyKey)
    }
}

// region - ANDROID OBJECTS -
internal class RegisterSuccessListener(private val dataType: DataType, private val listener: OnDataPointListener) :
    OnSuccessListener<Void?> {
    override fun onSuccess(void: Void?) {
        Logger.i(GFitClient::class.java.simpleName, "Registered to $dataType events every 5 Minutes")
        // Stored by type so the listener can be looked up later.
        GFitClient.listeners[dataType] = listener
    }
}

/**
 * Has no callback, unlike the read listeners: failures are logged, and only the revoke code starts
 * the disconnect flow.
 */
internal class RegisterFailureListener(private val dataType: DataType, val context: Context) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        // Non-API exceptions become -1 and are only logged.
        val errorCode = when(e) { is ApiException -> e.statusCode else -> -1 }

        Logger.e(GFitClient::class.java.simpleName,"Registration to $dataType failed error $errorCode.")
        if (errorCode == USER_ACCESS_REVOKED.code) {
            GFitClient.userWasDisconnected(context)
        }
    }
}

internal class ReadSuccessListener(private val disposable: CompositeDisposable, private val callback: (DataReadResponse?)->Unit) :
    OnSuccessListener<DataReadResponse?> {
    override fun onSuccess(response: DataReadResponse?) {
        // Disposed before the callback so the interval stops ticking once a result exists.
        disposable.dispose()
        callback(response)
    }
}

internal class ReadCanceledListener(private val disposable: CompositeDisposable, private val callback: (DataReadResponse?)->Unit) :
    OnCanceledListener {
    override fun onCanceled() {
        disposable.dispose()
        // A canceled read is reported as a null response.
        callback(null)
    }
}

internal class ReadFailureListener(private val disposable: CompositeDisposable, private val request: DataReadRequest, private val context: Context, private val callback: (DataReadResponse?)->Unit) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        disposable.dispose()

        val errorCode = when(e) {
            is ApiException -> e.statusCode
            else -> -1
        }
        Logger.e(GFitClient::class.java.simpleName, "${request.aggregatedDataTypes}/${request.dataTypes}::Failure", e)

        // On the revoke code the disconnect flow runs instead of the callback; other errors
        // deliver null.
        if (errorCode == USER_ACCESS_REVOKED.code) {
            GFitClient.userWasDisconnected(context)
        } else {
            callback(null)
        }
    }
}

/**
 * Logs the type name and passes the DataSet, possibly null, straight to the callback.
 */
internal class DailyTotalSuccessListener(val dataType: DataType, val callback: (DataSet?)->Unit) :
    OnSuccessListener<DataSet?> {
    override fun onSuccess(result: DataSet?) {
        Logger.i(GFitClient::class.java.simpleName, "${dataType.name}::DailyTotal::Success")
        callback(result)
    }
}

internal class DailyTotalFailureListener(val dataType: DataType, val context: Context, val callback: (DataSet?)->Unit) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        val errorCode = when(e) {
            is ApiException -> e.statusCode
            else -> -1
        }

        Logger.e(GFitClient::class.java.simpleName, "${dataType.name}::DailyTotal::Failure::$errorCode.")
        if (errorCode == USER_ACCESS_REVOKED.code) {
            GFitClient.userWasDisconnected(context)
        } else {
            callback(null)
        }
    }
}

/**
 * Behaves the same as DailyTotalSuccessListener.
 */
internal class DailyTotalSuccessHandler(val dataType: DataType, val callback: (DataSet?)->Unit) :
    OnSuccessListener<DataSet?> {
    override fun onSuccess(result: DataSet?) {
        Logger.i(GFitClient::class.java.simpleName, "${dataType.name}::DailyTotal::Success")
        callback(result)
    }
}

/**
 * Behaves the same as DailyTotalFailureListener.
 */
internal class DailyTotalFailureHandler(val dataType: DataType, val context: Context, val callback: (DataSet?)->Unit) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        val errorCode = when(e) {
            is ApiException -> e.statusCode
            else -> -1
        }

        Logger.e(GFitClient::class.java.simpleName, "${dataType.name}::DailyTotal::Failure::$errorCode.")
        if (errorCode == USER_ACCESS_REVOKED.code) {
            GFitClient.userWasDisconnected(context)
        } else {
            callback(null)
        }
    }
}

/**
 * Ignores the disableFit task's outcome and returns the revokeAccess task, so the chain's final
 * result is that of the revocation. It reads GFitClient.fitnessOptions when the continuation runs,
 * not when revokeUserAccount was called.
 */
internal class RevokeAccessContinuation(private val context: Context): Continuation<Void, Task<Void>> {
    override fun then(task: Task<Void>): Task<Void> {
        return GoogleSignIn.getClient(context, GoogleSignInOptions.Builder()
            .addExtension(GFitClient.fitnessOptions)
            .build())
            .revokeAccess()
    }
}

/**
 * Logs success at error level.
 */
internal object RevokeSuccessListener: OnSuccessListener<Void?> {
    override fun onSuccess(void: Void?) {
        Logger.e(GFitClient::class.java.simpleName, "User credentials revoked from SDK")
    }
}

/**
 * Final failure handler of the revoke chain; failures that are not ApiException pass with no log.
 */
internal object RevokeFailureListener: OnFailureListener {
    override fun onFailure(e: Exception) {
        // only API errors other than USER_ACCESS_REVOKED are logged
        if (e is ApiException && e.statusCode != USER_ACCESS_REVOKED.code) {
            Logger.e(GFitClient::class.java.simpleName, "Failed to revoke user SDK Credentials.", e)
        }
    }
}
// endregion
