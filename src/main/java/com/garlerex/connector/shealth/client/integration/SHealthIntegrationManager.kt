/*
 * Turns the Samsung Health integration off and queues one-time sync jobs for single data types
 * through WorkManager. disconnect checks the active flag kept in PreferencesManager and tears down
 * the store connection and observer only if that flag is set. It then clears the flag, runs a
 * DataSourceSupportOperation on the network client and cancels pending sync work. SyncScheduler is
 * a function object taking a data type, and each call enqueues one unique SHealthSyncWork for that
 * type using the shared sync manager's constraints and context.
 */
package com.garlerex.connector.shealth.client.integration

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.samsung.android.sdk.healthdata.HealthDataObserver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.commons.networking.DataSourceSupportOperation
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import com.garlerex.connector.shealth.observer.SHealthObserver
import com.garlerex.connector.shealth.service.SHealthSyncDataManager
import com.garlerex.connector.shealth.service.SHealthSyncWork
import java.util.Date

class SHealthIntegrationManager(context: Context, healthDataStore: HealthDataStore, networkHandler: SHealthNetworkHandler) {

    val syncDataManager = SHealthSyncDataManager(context)

    val healthDataStore = healthDataStore

    val networkHandler = networkHandler

    val observer = SHealthObserver(healthDataStore)

    fun disconnect() {
        // Only the store and observer teardown depends on the flag; the flag reset, the network
        // operation and the work cancellation below run either way.
        if (isActive) {
            healthDataStore.disconnectService()
            try {
                HealthDataObserver.removeObserver(observer.healthDataStore, observer.dataObserver)
            } catch (ex: Exception) {
                Logger.e(SHealthObserver::class.java.simpleName, ex.message, ex)
            } finally {
                // Sits in finally, so the "ObjectCreationDate" preference gets the current time in
                // milliseconds even when removing the observer throws.
                PreferencesManager.put("ObjectCreationDate", Date().time)
            }
        }
        PreferencesManager.put("UndgesundConnectorPrefSHealth", false)
        // Runs after the flag is cleared, so isActive already reads false while this operation
        // executes.
        DataSourceSupportOperation(networkHandler.networkClient, true).execute()

        val result = stopSamsungHealthSync()
        Logger.i(
            this::class.java.simpleName,
            "connect::SHealth disconnect. Integration is off. " + result.result
        )
    }

    // Cancels the per-type sync work and then all work tagged with the sync manager's tag
    private fun stopSamsungHealthSync(): Operation {
        // The companion class's simple name serves both as the log tag and as the tag whose work
        // is cancelled at the end.
        val workName = SHealthSyncDataManager.Companion::class.java.simpleName
        Logger.d(workName, "Stop SamsungHealth sync")

        try {
            // For each type, uniqueWorkName plus the type's stringValue is cancelled both as a tag
            // and as a unique work name, so work registered either way is covered.
            SHealthDataType.values().toList().forEach {
                WorkManagerImpl.getInstance(syncDataManager.context.applicationContext)
                    .cancelAllWorkByTag(syncDataManager.uniqueWorkName + it.stringValue)
                WorkManagerImpl.getInstance(syncDataManager.context.applicationContext)
                    .cancelUniqueWork(syncDataManager.uniqueWorkName + it.stringValue)
            }
        } catch (ex: Throwable) {
            // A failure is only logged, so the final tag-wide cancel below still runs.
            Logger.w(workName, "Error cancelling recurring jobs", ex)
        }

        // disconnect logs the returned Operation, so its result reflects only this last cancel.
        return WorkManagerImpl.getInstance(syncDataManager.context).cancelAllWorkByTag(workName)
    }

    /**
     * Read from preferences on every access, which is false when the key was never written.
     */
    val isActive: Boolean get() {
        val result = PreferencesManager.get("UndgesundConnectorPrefSHealth", false)
        Logger.d(Companion::class.java.simpleName, "isSourceActive::SHealth is active: $result")
        return result
    }

    /**
     * Implementing the function type lets an instance be passed wherever a (SHealthDataType) ->
     * Unit callback is expected.
     */
    class SyncScheduler(val manager: SHealthIntegrationManager) : (SHealthDataType) -> Unit {

        override fun invoke(type: SHealthDataType) {
            val sHealthSyncDataManager = manager.syncDataManager
            val syncKey = type.stringValue
            // The "_now" suffix makes this string, which is both the work tag and the unique work
            // name, one per data type.
            val syncRequestTag = SHealthSyncWork.Companion::class.java.simpleName + syncKey + "_now"
            Logger.d(
                SHealthSyncDataManager.Companion::class.java.simpleName,
                "Start a SHealth one-time Sync " + SHealthSyncDataManager::class.java.simpleName + ":" + syncKey
            )
            val syncRequest = OneTimeWorkRequest.Builder(SHealthSyncWork::class.java)
                .setConstraints(sHealthSyncDataManager.constraints)
                .addTag(syncRequestTag)
                .setInputData(Data.Builder().putString("SHealthDataTypeKey", syncKey).build())
                .build()
            // With REPLACE, a request still queued or running under the same name is cancelled, so
            // repeated calls for one type leave only the newest sync.
            val currentResult = WorkManager
                .getInstance(sHealthSyncDataManager.context)
                .beginUniqueWork(syncRequestTag, ExistingWorkPolicy.REPLACE, syncRequest)
                .enqueue()

            // The logged value is the enqueue Operation's state object, not a finished outcome.
            Logger.d(manager::class.java.simpleName, "onNext::now: $type, scheduled: ${currentResult.state}")
        }
    }

    /**
     * Left empty; its class name is the log tag used in isActive.
     */
    companion object
}
