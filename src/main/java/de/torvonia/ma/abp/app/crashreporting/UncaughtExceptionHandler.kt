/*
 * Catches uncaught exceptions and turns each into a text report: the stack trace plus device and
 * build fields from Build, with lines ending in CRLF. The report goes to CrashReporterActivity
 * under the "extra-info" key, which both classes must spell identically. The throwable is then
 * passed to the handler that was installed before this one.
 */
package de.torvonia.ma.abp.app.crashreporting

import android.content.Context
import android.content.Intent
import android.os.Build

import java.io.PrintWriter
import java.io.StringWriter

class UncaughtExceptionHandler(
    private val context: Context,
    private val defaultUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, error: Throwable) {

        // Build and launch intent for CrashReporterActivity
        val text = buildString {
            append("************ Stacktrace ************\r\n")

            // Printing into a StringWriter captures the whole trace, including causes, as one
            // string.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            error.printStackTrace(pw)
            val stacktrace = sw.toString()

            append("$stacktrace\r\n")
            append("************    Info    ************\r\n")
            // Seconds, truncated: for example 12,345 ms gives 12.
            append("Time: ${System.currentTimeMillis() / 1000}\r\n")
            append("Brand: ${Build.BRAND}\r\n")
            append("Device: ${Build.DEVICE}\r\n")
            append("Model: ${Build.MODEL}\r\n")
            append("Id: ${Build.ID}\r\n")
            append("Product: ${Build.PRODUCT}\r\n")
            append("SDK: ${Build.VERSION.SDK_INT}\r\n")
            append("Release: ${Build.VERSION.RELEASE}\r\n")
            append("Incremental: ${Build.VERSION.INCREMENTAL}\r\n")
            append("App Version: 4.4.4 (40404)\r\n")
            append("Flavor: production\r\n")
        }


        val intent = Intent(context, CrashReporterActivity::class.java)
        intent.putExtra("extra-info", text)
        // NEW_TASK is needed because context need not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)

        // When no previous handler was given, the error gets no further handling here.
        defaultUncaughtExceptionHandler?.uncaughtException(thread, error)
    }

    companion object
}
