/*
 * A WorkManager coroutine worker that performs one Google Fit sync run. It first checks that the
 * active network reports either the internet or the validated capability, and asks WorkManager to
 * retry when it does not, so the backoff set on the request applies. When connected, it stamps the
 * current time as last queued for every tag of this work. It then returns whatever
 * GFitDataReader.retrieveData yields for a fresh KeychainAssistant, with the other two arguments
 * null.
 */
package com.garlerex.connector.module_gfit.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.extension.decodeString
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.Unknown
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.commons.util.PreferenceUtils
import java.util.Date

internal class GFitSyncWork(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(
    context, workerParameters
) {
    override suspend fun doWork(): Result {
        val connectivityManager = context.getSystemService(decodeString("").intern()) as ConnectivityManager?
        var connected = false
        // A missing manager, or an exception while reading capabilities, leaves connected false,
        // which leads to a retry rather than a failure.
        if (connectivityManager != null) {
            try {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // Either capability is enough, so a network that has INTERNET but is not yet
                // validated still counts as connected.
                if (networkCapabilities != null &&
                    (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
                        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                ) {
                    connected = true
                }
            } catch (e: Exception) {
                Logger.e((Connection.Companion ?: Unknown())::class.java.simpleName, e)
            }
        }
        if (!connected) {
            // If we do not have connectivity lets reschedule sync work
            return Result.retry()
        }

        // WorkManager also tags requests with the worker class name, so that tag gets a timestamp
        // too. The serviceTag tag refreshes the same entry that scheduleSync writes under
        // serviceKey.
        workerParameters.tags.forEach {
            PreferenceUtils.setLastTimeQueued(it, Date())
        }
        val keychainAssistant = KeychainAssistant(context)
        Logger.v(GFitSyncWork::class.java.simpleName, "CoroutineWorker::launched")
        return GFitDataReader.retrieveData(context, keychainAssistant, null, null)
    }
}
