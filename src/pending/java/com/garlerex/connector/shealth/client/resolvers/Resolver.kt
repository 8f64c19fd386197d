/*
 * Shared helpers for resolvers: one classifies a health record's origin from its package name and
 * live data, the other turns a date into its UTC day bounds. Neither keeps state, so subclasses
 * may call them in any order.
 */
package com.garlerex.connector.shealth.client.resolvers

import com.samsung.android.sdk.healthdata.HealthData
import com.garlerex.connector.sdk.model.data.Details
import com.garlerex.connector.sdk.model.data.Generation
import fu.TypedParam
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

abstract class Resolver {

    internal fun getDetails(data: HealthData): Details {

        val packageName = data.getString("pkg_name") ?: ""

        // Samsung Health entries without live data are treated as manual entries
        val isManualEntry = try {
            data.getBlob("live_data") == null
                    && packageName.startsWith("com.sec.android.app.shealth")
        } catch (ex: Throwable) {
            false
        }

        // The manual check must come first, since manual entries carry the same package prefix and
        // would otherwise be classed as SMARTPHONE; a missing package name becomes empty and falls
        // to THIRD_PARTY.
        return when {
            isManualEntry -> Details(generation = Generation.MANUAL_ENTRY)
            packageName.startsWith("com.sec.android.app.shealth") -> Details(generation = Generation.SMARTPHONE)
            else -> Details(generation = Generation.THIRD_PARTY)
        }
    }

    internal fun getStartAndEnd(date: Date): TypedParam<Long, Long> {

        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // A copy is needed because the calendar is moved forward next.
        val startOfDay = calendar.clone() as Calendar

        // Adding one day and subtracting one millisecond gives the last millisecond of the day:
        // for a date on epoch day zero, start is 0 and end is 86,399,999.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MILLISECOND, -1)

        return TypedParam(startOfDay.timeInMillis, calendar.timeInMillis)
    }

    companion object
}
