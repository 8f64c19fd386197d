/*
 * Schedules hourly periodic sync work, one chain per Samsung Health data type, runnable only while
 * a network is connected. schedule gets its request from buildPeriodicRequest, enqueues it under a
 * per-type unique name and then stores the queue time in preferences. SHealthSyncWork reads the
 * type back from the request's input data.
 */
package com.garlerex.connector.shealth.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class SHealthSyncDataManager(val context: Context) {
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED).build()
    private val now = Date()

    val workName: String
        get() = SHealthSyncWork.javaClass.simpleName + SHealthSyncDataManager::class.java.simpleName

    val uniqueWorkName: String
        get() = "YiUuHPGmi3annz7k" + workName

    fun schedule(dataType: String) {
        val workManager = WorkManagerImpl.getInstance(context.applicationContext)
        // REPLACE cancels any existing work with the same name, so each data type has one chain,
        // and calling this again restarts its hourly period.
        workManager.enqueueUniquePeriodicWork(
            uniqueWorkName + dataType,
            ExistingPeriodicWorkPolicy.REPLACE,
            buildPeriodicRequest(dataType)
        )
        PreferenceUtils.setLastTimeQueued(workName + dataType, Date())
    }

    fun buildPeriodicRequest(type: String): PeriodicWorkRequest {
        val data = Data.Builder()
            .putString(SHealthSyncWork.DATA_TYPE_KEY, type)
            .build()

        // The tag has no type suffix, so every type's request shares it.
        return PeriodicWorkRequestBuilder<SHealthSyncWork>(60, TimeUnit.MINUTES).setConstraints(
            constraints).addTag(uniqueWorkName).setInputData(data).build()
    }

    companion object
}
