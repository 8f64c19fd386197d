package com.garlerex.connector.sdk.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Adds a minute to a Date.
 *
 * @return The date with one minute added.
 */
public fun Date.addMinute(): Date {
    return Date(time + TimeUnit.MINUTES.toMillis(1))
}

/**
 * Adds a specified number of minutes to a Date.
 *
 * @param minutes The number of minutes to add.
 * @return The date with the specified number of minutes added.
 */
public fun Date.addMinutes(minutes: Int): Date {
    return Date(time + TimeUnit.MINUTES.toMillis(1) * minutes)
}

/**
 * Subtracts a specified number of minutes from a Date.
 *
 * @param minutes The number of minutes to subtract.
 * @return The date with the specified number of minutes subtracted.
 */
public fun Date.minusMinutes(minutes: Int): Date {
    return Date(time - TimeUnit.MINUTES.toMillis(1) * minutes)
}

/**
 * Gets the start of the day for this date.
 *
 * @return The start of the day (00:00:00) for this date.
 */
public fun Date.getDayStart(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    calendar.configureCalendar(hour = 0, minute = 0, second = 0, milliSecond = 0)
    return calendar.time
}

/**
 * Gets the end of the day for this date.
 *
 * @return The end of the day (23:59:59) for this date.
 */
/** Whether both dates fall on the same day (by their day starts). */
public fun Date.isSameDay(other: Date): Boolean = getDayStart() == other.getDayStart()

public fun Date.getDayEnd(): Date {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this.time
    calendar.configureCalendar(hour = 23, minute = 59, second = 59, milliSecond = 999)
    return calendar.time
}

/**
 * Gets the date one week before this date.
 *
 * @return The date that is a week before this date.
 */
public fun Date.getWeekAgo(): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DATE, -7)
    return calendar.time
}

/**
 * Formats a Date based on the specified format string and time zone.
 *
 * @param format The format string to use for formatting.
 * @param timeZone The time zone to use for formatting. Default is the system's default time zone.
 * @return A string representation of the date in the specified format.
 */
public fun Date.formatted(format: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    dateFormat.timeZone = timeZone
    return dateFormat.format(this)
}

/**
 * Gets the date a specific number of days before this date.
 *
 * @param days The number of days before.
 * @return The date that is the specified number of days before this date.
 */
public fun Date.daysAgo(days: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DATE, -days)
    return calendar.time
}

/**
 * Gets the date a specific number of days after this date.
 *
 * @param days The number of days after.
 * @return The date that is the specified number of days after this date.
 */
public fun Date.daysAfter(days: Int): Date {
    val calendar = Calendar.getInstance()
    calendar.time = this
    calendar.add(Calendar.DATE, days)
    return calendar.time
}

/**
 * Configures the receiving [Calendar] with the specified time components.
 *
 * @param hour The hour (0-23) to set in the calendar. Null to ignore.
 * @param minute The minute (0-59) to set in the calendar. Null to ignore.
 * @param second The second (0-59) to set in the calendar. Null to ignore.
 * @param milliSecond The millisecond (0-999) to set in the calendar. Null to ignore.
 */
private fun Calendar.configureCalendar(
    hour: Int? = null,
    minute: Int? = null,
    second: Int? = null,
    milliSecond: Int? = null
) {
    hour?.let { set(Calendar.HOUR_OF_DAY, it) }
    minute?.let { set(Calendar.MINUTE, it) }
    second?.let { set(Calendar.SECOND, it) }
    milliSecond?.let { set(Calendar.MILLISECOND, it) }
}
