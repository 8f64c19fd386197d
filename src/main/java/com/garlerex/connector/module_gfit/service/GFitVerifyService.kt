/*
 * A job service that checks the Google Fit sync while the "GarlerexConnectorPrefGFit" preference
 * is true, then schedules itself again. scheduleJob builds a one-shot job, and onStartJob calls
 * scheduleJob after each run, so the job keeps repeating. onStartJob loads the last queued time
 * into a GFitSyncDataManager. checkBackgroundOrForeground then either replaces the WorkManager
 * schedule or keeps it. After that it restarts the sensor listeners in the foreground, or removes
 * them after long background time. Each entry point initializes PreferencesManager when it reports
 * unstable, before reading the flag.
 */
package com.garlerex.connector.module_gfit.service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.garlerex.connector.commons.rx.doInBackground
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.garlerex.connector.module_gfit.GFitConnector
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.SubscribedGFitDataProvider
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.extension.addMinutes
import com.garlerex.connector.sdk.extension.minusMinutes
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date

class GFitVerifyService : JobService() {

  companion object {

    private const val JOB_ID = 2133741

    fun isGFitEnabled(context: Context): Boolean {
      // Initializes PreferencesManager when it reports itself unstable, so that the flag can be
      // read from any entry point.
      if (PreferencesManager.isUnstable()) PreferencesManager.init(context)

      return PreferencesManager.get("GarlerexConnectorPrefGFit", false)
    }

    fun scheduleJob(context: Context) {
      if (isGFitEnabled(context)) {

        if (!isGFitEnabled(context)) {
          return
        }

        val serviceId = JOB_ID
        val scheduler = context.getSystemService(JobScheduler::class.java)
        val jobInfo =
            JobInfo.Builder(serviceId, ComponentName(context, GFitVerifyService::class.java))
                .apply {
                  // The job runs no sooner than 61 seconds and no later than one hour after it is
                  // scheduled.
                  setMinimumLatency(61000)
                  setOverrideDeadline(3600000) // 1hr

                  // Persistence across reboots and prefetch marking are applied only on Android P
                  // and later.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    setPersisted(true)
                    setPrefetch(true)
                  }
                }
        // JobScheduler replaces a pending job that has the same JOB_ID, so repeated calls keep a
        // single job.
        scheduler.schedule(jobInfo.build())
      } else
          Logger.e(
              Companion::class.java.simpleName,
              "${GFitConnector.Companion::class.java.simpleName} service is not active",
          )
    }

    fun stopJob(context: Context) {
      if (isGFitEnabled(context)) {
        val jobId = JOB_ID
        val jobScheduler = context.getSystemService(JobScheduler::class.java)
        // Cancels the job only while the flag is set; otherwise nothing is cancelled.
        jobScheduler.cancel(jobId)
      }
    }
  }

  /**
   * The work runs synchronously, so returning false tells the system that the job is already
   * finished.
   */
  override fun onStartJob(params: JobParameters): Boolean {
    val ctx = applicationContext // returns the application context
    if (PreferencesManager.isUnstable()) PreferencesManager.init(ctx)
    if (PreferencesManager.get("GarlerexConnectorPrefGFit", false)) {
      val syncDataManager = GFitSyncDataManager(ctx)
      if (PreferencesManager.isUnstable()) PreferencesManager.init(syncDataManager.context)
      // The stored queue time must be loaded before the check, because checkBackgroundOrForeground
      // compares against it.
      syncDataManager.lastTimeQueued =
          PreferenceUtils.getLastTimeQueued(syncDataManager.serviceKey)
      // The flag is read again after setup; if it is now false, sync is stopped instead of
      // checked.
      if (!PreferencesManager.get("GarlerexConnectorPrefGFit", false)) {
        Logger.d(
            GFitSyncDataManager.Companion::class.java.simpleName,
            "Service is no longer running, stopping synchronization.",
        )
        syncDataManager.stopSync()
      } else {
        checkBackgroundOrForeground(
            lastTick = syncDataManager.lastTimeQueued, syncDataManager = syncDataManager)
      }
      // Scheduling again here is what makes the one-shot job repeat.
      scheduleJob(ctx)
    }
    return false
  }

  /**
   * Returning true asks the system to reschedule the job if it is stopped mid-run.
   */
  override fun onStopJob(params: JobParameters): Boolean {
    return true
  }

  /**
   * For example, if lastTick is 50 minutes old, it is before now minus 48, so scheduleSync runs.
   * If lastTick is 20 minutes old and both stored version strings match, the existing periodic
   * work is kept.
   */
  private fun checkBackgroundOrForeground(lastTick: Date, syncDataManager: GFitSyncDataManager) {

    // check if WorkSchedule is due, last tick more than 48 minutes ago
    if (lastTick.before(Date().minusMinutes(minutes = 48))) {
      Logger.d(
          GFitSyncDataManager.Companion::class.java.simpleName,
          "Has not been called in the last 24-48h range, REPLACE WorkSchedule.",
      )
      syncDataManager.scheduleSync()
    } else if (PreferenceUtils.getLastSDKVersion(syncDataManager.serviceKey) != "4.7.5") {
      Logger.d(
          GFitSyncDataManager.Companion::class.java.simpleName,
          "SDK Version upgrade, REPLACE WorkSchedule.")
      PreferenceUtils.setLastSDKVersion(
          syncDataManager.serviceKey,
          "4.7.5",
      )
      syncDataManager.scheduleSync()
    } else if (PreferenceUtils.getLastAppVersion(syncDataManager.serviceKey) != "4.7.5-service") {
      Logger.d(
          GFitSyncDataManager.Companion::class.java.simpleName,
          "App Version upgrade, REPLACE WorkSchedule.")
      PreferenceUtils.setLastAppVersion(syncDataManager.serviceKey, "4.7.5-service")
      syncDataManager.scheduleSync()
    } else {
      // all good
      // make sure the schedule is still active
      WorkManager.getInstance(syncDataManager.context.applicationContext).enqueueUniquePeriodicWork(
          syncDataManager.serviceTag,
          ExistingPeriodicWorkPolicy.KEEP,
          syncDataManager.workRequest,
      )
    }
    val now = Date()
    // Lazy, so the 65-minute comparison is only evaluated when the app is not in the foreground.
    val isInBackgroundTime by lazy { now.after(lastTick.addMinutes(minutes = 65)) }

    // STARTED or RESUMED means the process has a visible UI.
    if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      // For example, with lastTick at 10:00 and now at 10:20, the time is after 10:16, so the
      // listeners are stopped and started again.
      if (now.after(lastTick.addMinutes(minutes = 16))) {
        doInBackground(
            { syncDataManager.stopSync() },
            { syncDataManager.startSync() },
        )
        Logger.i(
            GFitSyncDataManager.Companion::class.java.simpleName,
            "Re-registering all listener services after 16min of foreground time.",
        )
      }
    } else if (isInBackgroundTime) {
      // Runs only when at least one listener is registered. fitnessOptions is asserted non-null
      // here.
      GFitClient.listeners.takeIf { it.isNotEmpty() }?.apply {
        GFitClient.fitnessOptions!!
            .let {
              val context = syncDataManager.context.applicationContext.applicationContext
              val account = GoogleSignIn.getAccountForExtension(context, it)
              Fitness.getSensorsClient(context, account).apply {
                // Each listener is unregistered from the sensors client before the listener map
                // and the subscribed data types are cleared, so no registration is left without an
                // entry.
                GFitClient.listeners.forEach { (_, listener) -> remove(listener) }
              }
              GFitClient.listeners.clear()
              SubscribedGFitDataProvider.subscribedDataTypes.clear()
              Logger.i(
                  GFitSyncDataManager.Companion::class.java.simpleName,
                  "Stopping all listener services after 65min of background time.",
              )
            }
      }
    }
  }
}
