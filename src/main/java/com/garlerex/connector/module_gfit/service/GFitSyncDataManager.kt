/*
 * Drives Google Fit syncing through WorkManager. scheduleSync clears work registered under an
 * older name and under the current key, then enqueues one unique periodic GFitSyncWork request and
 * records when it was queued. startSync runs KeychainAssistantFactory and GrantedTypesSyncHandler
 * in the background with this manager. stopSync undoes the setup: it removes live sensor listeners
 * held in GFitClient, clears the subscribed data types, stops the verify job, cancels the periodic
 * work and backdates the last queued time. serviceKey and serviceTag are the same string, so the
 * work name, the work tag and the preference key all line up.
 */
package com.garlerex.connector.module_gfit.service

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.garlerex.connector.commons.rx.doInBackground
import com.garlerex.connector.module_gfit.GrantedTypesSyncHandler
import com.garlerex.connector.module_gfit.KeychainAssistantFactory
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.SubscribedGFitDataProvider
import com.garlerex.connector.sdk.extension.daysAgo
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.service.SyncDataManager
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date
import java.util.concurrent.TimeUnit

class GFitSyncDataManager(context: Context) : SyncDataManager(context) {

    /**
     * Runs GFitSyncWork about every 32 minutes, and a retry result backs off exponentially
     * starting at 10 seconds. The serviceTag tag is what lets stopSync cancel by tag and lets the
     * worker refresh the queued time under this key.
     */
    val workRequest = PeriodicWorkRequest.Builder(GFitSyncWork::class.java, 32L, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000L, TimeUnit.MILLISECONDS)
        .addTag(serviceTag)
        .build()

    private var lastSyncTime = Date()

    fun scheduleSync() {
        // This is the companion class's simple name, used here only to cancel work that may still
        // be registered under it.
        val oldServiceName = Companion::class.java.simpleName
        try {
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(oldServiceName)
                cancelUniqueWork(oldServiceName)
            }
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(serviceKey)
                cancelUniqueWork(serviceKey)
            }
        } catch (e: Throwable) {
            Logger.w(Companion::class.java.simpleName, "Error cancelling legacy Scheduled Jobs", e)
        }
        // REPLACE cancels any existing periodic work with this unique name and installs this
        // request, so repeated calls leave a single schedule.
        WorkManagerImpl.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            serviceTag,
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
        PreferenceUtils.setLastTimeQueued(serviceKey, Date())
    }

    override val serviceKey: String
        get() = Companion::class.java.simpleName + "GarlerexConnectorPrefGFit"

    val serviceTag: String
        get() {
            return serviceKey
        }

    fun startSync() {
        doInBackground(KeychainAssistantFactory(this), GrantedTypesSyncHandler(this))
    }

    override fun stopSync() {
        // Clear any active listeners
        val applicationContext = context.applicationContext.applicationContext
        // fitnessOptions is force-unwrapped, so stopSync throws if GFitClient has not set it yet.
        val account = GoogleSignIn.getAccountForExtension(applicationContext, GFitClient.fitnessOptions!!)
        val googleFitClient = Fitness.getSensorsClient(applicationContext, account)

        // Each listener is removed from the sensors client before the map is cleared, because once
        // cleared there is no reference left to unregister them with.
        for (listener in GFitClient.listeners.values) {
            googleFitClient.remove(listener)
        }
        GFitClient.listeners.clear()
        SubscribedGFitDataProvider.subscribedDataTypes.clear()
        GFitVerifyService.stopJob(context)
        GFitVerifyService.stopJob(context.applicationContext)
        try {
            WorkManagerImpl.getInstance(context.applicationContext).apply {
                cancelAllWorkByTag(serviceTag)
                cancelUniqueWork(serviceTag)
            }
        } catch (e: Throwable) {
            Logger.w(Companion::class.java.simpleName, "Error cancelling Work", e)
        }
        Logger.i(Companion::class.java.simpleName, "Stop GoogleFit sync")
        // Backdates the stored queue time rather than clearing it, taking the current date moved
        // by daysAgo(1) and then getDayStart.
        PreferenceUtils.setLastTimeQueued(serviceKey, Date().daysAgo(1).getDayStart())
    }

    companion object
}
