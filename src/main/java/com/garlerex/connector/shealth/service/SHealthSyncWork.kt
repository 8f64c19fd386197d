/*
 * Runs one sync pass for the data type named in its input data. The network handler is kept in a
 * companion field, so it is shared by all workers in the process. It is built from keychain
 * credentials only while that field is null. Each pass connects a HealthDataStore and builds a new
 * resolver. It then aggregates from the day of the last aggregate upload through the end of today,
 * and reads from the day of the last read upload through the end of today. The read's result is
 * the worker's result.
 */
package com.garlerex.connector.shealth.service

import android.content.Context
import android.os.Looper
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.getDayEnd
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.client.resolvers.SHealthResolver
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import kotlinx.coroutines.delay
import java.util.Date

class SHealthSyncWork(
    private val context: Context, workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    companion object {
        /**
         * A credential failure leaves this null, so the next run tries again.
         */
        var networkHandler: SHealthNetworkHandler? = null
        var resolver: SHealthResolver? = null
        /**
         * SHealthSyncDataManager stores the type string under this key.
         */
        const val DATA_TYPE_KEY = "SHealthDataTypeKey"
    }
    var healthDataStore: HealthDataStore? = null

    /**
     * The callbacks only log, and doWork never waits for them.
     */
    val connectionListener = object : HealthDataStore.ConnectionListener {
        override fun onConnected() {
            Logger.i(
                this::class.java.simpleName,
                "mConnectionListener::onConnected()"
            )
        }

        override fun onConnectionFailed(error: HealthConnectionErrorResult) {
            Logger.e(
                this::class.java.simpleName,
                "onConnectionFailed::Health data service is not available. Message: $error"
            )
        }

        override fun onDisconnected() {
            Logger.w(
                this::class.java.simpleName,
                "onDisconnected::Health data service is disconnected"
            )
        }
    }

    override suspend fun doWork(): Result {
        val dataTypeString = inputData.getString(DATA_TYPE_KEY)
        // A missing key gives a null type, which ends the run with failure at the check below.
        val type = dataTypeString?.let {
            Logger.w("SHealthSyncWork", "DataType: $it")
            SHealthDataType.initWith(it)
        }

        // This runs before the type check, so credentials are loaded even for a run that will
        // fail.
        if (networkHandler == null) {
            networkHandler = try {
                val keychainAssistant = KeychainAssistant(context)

                // Get credentials for SDK operations
                val accessToken = keychainAssistant.getAccessToken() ?: throw NoCredentialsException()
                val appId = keychainAssistant.getAppId() ?: throw NoCredentialsException()
                // The app secret is not null-checked, unlike the access token and app ID.
                val appSecret = keychainAssistant.getAppSecret()

                // Create ServiceNetworkClient directly
                val client = ServiceNetworkClient(context, Source.SAMSUNG, accessToken, appId, appSecret)

                SHealthNetworkHandler(client)
            } catch (e: Throwable) {
                Logger.e("SHealthSyncWork", message = e.message, e)
                null
            }
        }

        if (type == null) {
            Logger.e(
                SHealthSyncWork::class.java.simpleName,
                "Type is null, can't schedule Work thread."
            )
            return Result.failure()
        }

        if (healthDataStore == null) {
            healthDataStore = try {
                HealthDataStore(context, connectionListener)
            } catch (e: Throwable) {
                Logger.e("SHealthSyncWork", message = e.message, e)
                null
            }
            // This is reached only when the store was created in this call, and it does not wait
            // for onConnected.
            healthDataStore?.connectService(5000)
        }

        val accessToken = networkHandler?.networkClient?.accessToken
        val store = healthDataStore

        // A store that exists is disconnected even when only the token is missing.
        return if (store == null || accessToken == null) {
            Logger.e(
                SHealthSyncWork::class.java.simpleName,
                "store or accessToken are null, can't schedule Work thread."
            )
            store?.disconnectService()
            Result.failure()
        } else {
            // Built each run from this run's token and store.
            resolver = SHealthResolver(accessToken, store)

            Logger.d(
                SHealthSyncWork::class.java.simpleName,
                "Starting Resolver Work for ${type.name}"
            )
            // networkHandler is non-null here, because accessToken was read through it.
            val resolverWork = SHealthDataResolver(type, resolver!!, networkHandler!!)

            // This suspends two seconds before the first store query.
            delay(2000)

            // Looper.prepare throws if the thread already has a Looper, hence the check.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }

            val endDate = Date().getDayEnd()

            // The window starts at midnight of the last aggregate upload's day. For example, an
            // upload at 14:30 gives a start at 00:00 that day, so that day is covered again.
            val startDate = networkHandler!!.getLastUpload(
                dataType = type,
                query = SHealthNetworkHandler.Query.AGGREGATE
            ).getDayStart()

            // The aggregate's outcome does not affect the returned result.
            resolverWork.aggregate(startDate, endDate, resolverWork.dataType)

            val previousRead = networkHandler!!.getLastUpload(
                dataType = type,
                query = SHealthNetworkHandler.Query.READ
            ).getDayStart()

            val result = resolverWork.readAndAwait(previousRead, endDate, resolverWork.dataType)
            // The store is disconnected only after the read has completed.
            store.disconnectService()

            result
        }
    }
}
