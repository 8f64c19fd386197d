/*
 * Adds two date helpers to a Connection. One gives the local UTC offset in effect at a date, and
 * the other formats a date with a German locale whatever the device locale is.
 */
package com.garlerex.connector.commons.networking

import android.content.Context

import com.garlerex.connector.sdk.network.Connection

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ValueUploadConnection(context: Context?) : Connection(context!!) {
    fun getTimezoneOffsetMinutes(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val timeZoneOffsetWithoutDst = calendar.get(Calendar.ZONE_OFFSET)
        val timezoneOffsetWithDst = calendar.get(Calendar.DST_OFFSET)
        // Both offsets are in milliseconds, so their sum divided by 60000 gives minutes. For
        // example, 3600000 plus a summer-time 3600000 gives 120.
        return (timeZoneOffsetWithoutDst + timezoneOffsetWithDst) / 1000 / 60
    }

    fun formatDate(date: Date, pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.GERMANY)
        return format.format(date)
    }
}
