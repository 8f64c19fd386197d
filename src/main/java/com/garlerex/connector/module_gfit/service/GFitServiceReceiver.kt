/*
 * A broadcast receiver that logs each received action and has GFitVerifyService schedule the
 * Google Fit verify job, using the application context.
 */
package com.garlerex.connector.module_gfit.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garlerex.connector.sdk.logger.Logger

/**
 * Schedules the Google Fit verify job whenever a broadcast is received.
 */
class GFitServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.i(GFitServiceReceiver::class.java.simpleName, "action:${intent?.action}")
        // A null context is ignored, and the job is scheduled with the application context rather
        // than the receiver's short-lived one.
        context?.let {
            GFitVerifyService.scheduleJob(it.applicationContext)
        }
    }

    override fun peekService(context: Context?, intent: Intent?): IBinder {
        Logger.i(GFitServiceReceiver::class.java.simpleName, "Peek Service")
        return super.peekService(context, intent)
    }

}
