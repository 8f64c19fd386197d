/*
 * Static helpers that build, shift, compare, parse and format dates with java.util Calendar, Date
 * and SimpleDateFormat. Several checks parse through parseDateInReadableFormat, which accepts
 * day-month-year text with or without hour and minute. These range and same-day checks log parse
 * failures through Timber and return false. Time zones differ between methods: ISO-style text and
 * hashMonthToCalendar use UTC, the timed readable form uses Europe/Berlin, and the rest use the
 * device default.
 */
package de.torvonia.ma.abp.core.legacy;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.ui.webview.RedesignWebViewViewModelKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public abstract class DateUtils {

    static {
        new IsoDateFormatThreadLocal();
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static Calendar createCal(final long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return cal;
    }

    /**
     * Returns the text before the first space, so "05.03.2024 14:30" gives "05.03.2024"; text
     * without a space comes back whole, and null throws.
     */
    public static String cutTimeInfoFromDate(String date) {
        String[] split = date.split(" ", -1);
        return split[0];
    }

    /**
     * The deprecated Date getters read day of month, month and year in the device's default time
     * zone.
     */
    public static boolean equalDatesWithoutTime(Date date1, Date date2) {
        return date1.getDate() == date2.getDate() && date1.getMonth() == date2.getMonth() && date1.getYear() == date2.getYear();
    }

    /**
     * Null gives null; otherwise the instant is written in UTC without a zone suffix, the same
     * pattern that parse reads back.
     */
    public static String format(Date date) {
        String formattedDate = null;
        if (date != null) {
            SimpleDateFormat dateFormat = getGermanyDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedDate = dateFormat.format(date);
        }
        return formattedDate;
    }

    public static Date getBeginningOfDay(final Date date) {
        if (date == null) {
            throw new NullPointerException();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getBeginningOfDay(calendar).getTime();
    }


    /**
     * A negative daysAgo moves forward; 3 March at 15:00 with daysAgo 2 becomes 1 March at 00:00,
     * and month and year boundaries roll over.
     */
    public static Date getDayXDaysAgo(Date date, int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);

        return getBeginningOfDay(calendar.getTime());
    }

    /**
     * The Gregorian maxima are 23, 59, 59 and 999, so the result is the last millisecond of the
     * date's day in the default time zone.
     */
    public static Date getEndOfDay(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        calendar.setTime(date);

        int latestHour = calendar.getActualMaximum(Calendar.HOUR_OF_DAY);
        int latestMinute = calendar.getActualMaximum(Calendar.MINUTE);
        int latestSecond = calendar.getActualMaximum(Calendar.SECOND);
        int latestMilisecond = calendar.getActualMaximum(Calendar.MILLISECOND);

        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);

        return setTime(dateCal, latestHour, latestMinute, latestSecond, latestMilisecond).getTime();
    }

    /**
     * Takes the current time from timeProvider rather than the system clock, then sets day 1 and
     * zeroes the time, giving midnight in the default zone.
     */
    public static Date getFirstDayOfMonth(TimeProvider timeProvider) {
        Calendar calendar = Calendar.getInstance(Locale.GERMANY);
        calendar.setTimeInMillis(timeProvider.getCurrentTimeMS());

        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, firstDay);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * A new instance on each call means callers never share a SimpleDateFormat, which is not safe
     * for concurrent use.
     */
    public static SimpleDateFormat getGermanyDateFormat(String format) {
        SimpleDateFormat dateFormat = null;

        dateFormat = new SimpleDateFormat(format, Locale.GERMANY);

        return dateFormat;
    }

    public static long getNow() {
        Date date = new Date();
        return date.getTime();
    }

    // Turns a yyyyMM value into a UTC calendar on the first day of that month
    public static Calendar hashMonthToCalendar(int hashmonth) {
        // For example, 202403 gives year 2024 and month index 2, which is March; a month part
        // outside 01 to 12 rolls over under the lenient calendar, so 202413 yields January 2025.
        int year = hashmonth / 100;
        int month = (hashmonth % 100) - 1;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        return cal;
    }

    public static boolean isInDateTimeRange(Date date, String from, String to) {
        boolean isIn = false;

        try {
            Date fromDate = parseDateInReadableFormat(from);
            Date toDate = parseDateInReadableFormat(to);

            // Both bounds are exclusive, so a date equal to from or to counts as outside.
            if (date.after(fromDate) && date.before(toDate))
                isIn = true;
        } catch (
                ParseException e) {
            Timber.asTree().e(e);
        }

        return isIn;
    }

    public static boolean isInTheFuture(final Date now, final String then) {
        boolean isTheFuture = false;

        try {
            // True only when now lies strictly before the parsed value. A parse failure gives
            // false.
            Date convertedDate = parseDateInReadableFormat(then);
            if (convertedDate != null) {
                isTheFuture = now.before(convertedDate);
            }
        } catch (ParseException e) {
            Timber.asTree().e(e);
        }

        return isTheFuture;
    }

    public static boolean isInTheFuture(final Date now, final Date then) {
        return now.before(then);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return isSameDay(createCal(date1.getTime()), createCal(date2.getTime()));
    }

    /**
     * Each string may carry a time or not; a parse failure is logged and gives false.
     */
    public static boolean isSameDay(String day1, String day2) {
        Date date1 = null;
        Date date2 = null;

        try {
            date1 = parseDateInReadableFormat(day1);
            date2 = parseDateInReadableFormat(day2);
            return isSameDay(date1, date2);
        } catch (ParseException e) {
            Timber.asTree().e(e);
        }

        return false;
    }

    public static boolean isTodayBetweenDates(Date today, String from, String to) {
        boolean isTodayBetweenDates = false;
        try {
            // DateFormat.parse reads only a leading dd.MM.yyyy, so trailing time text is ignored
            // rather than rejected.
            Date fromDate = parseDateInReadableDateFormat(from);
            Date toDate = parseDateInReadableDateFormat(to);
            if (toDate.before(fromDate)) {
                Timber.asTree().wtf("'To' date is before 'from' date! From: %s, To: %s", fromDate, toDate);
                return false;
            }

            // Widening to the start of from and the end of to makes both days inclusive: from
            // 01.03.2024 to 01.03.2024 accepts any time on that day.
            fromDate = getBeginningOfDay(fromDate);
            toDate = getEndOfDay(toDate);

            if (!today.before(fromDate) && !today.after(toDate)) {
                isTodayBetweenDates = true;
            }
        } catch (ParseException e) {
            Timber.asTree().e(e);
            return false;
        }

        return isTodayBetweenDates;
    }

    public static Date parse(final String dateString) {
        Date date = null;

        // Text that isValid rejects and text that fails to parse both return null, so callers
        // cannot tell the two cases apart.
        if (!RedesignWebViewViewModelKt.isValid(dateString)) {
            return null;
        }

        try {
            SimpleDateFormat simpleDateFormat = getGermanyDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
        }

        return date;
    }

    public static Date parseDateInReadableDateFormat(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = getGermanyDateFormat("dd.MM.yyyy");
        return dateFormat.parse(dateString);
    }

    public static Date parseDateInReadableFormat(final String dateString) throws ParseException {
        Date date = null;
        try {
            // Tries day plus time in Berlin time first; the fallback parses date only at midnight
            // in the default zone, and its ParseException reaches the caller.
            SimpleDateFormat simpleDateFormat = getGermanyDateFormat("dd.MM.yyyy HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            date = parseDateInReadableDateFormat(dateString);
        }
        return date;
    }

    public static Calendar setTime(Calendar calendar, int hour, int minute, int second, int milisecond) {
        // Cloning leaves the caller's calendar untouched, which getBeginningOfDay(Date) and
        // getEndOfDay depend on.
        Calendar adjusted = (Calendar) calendar.clone();
        adjusted.set(Calendar.HOUR_OF_DAY, hour);
        adjusted.set(Calendar.MINUTE, minute);
        adjusted.set(Calendar.SECOND, second);
        adjusted.set(Calendar.MILLISECOND, milisecond);
        return adjusted;
    }

    /**
     * month is zero-based as in Calendar.MONTH, so 2 means March; setting AM_PM and HOUR to zero
     * together makes the hour of day zero.
     */
    public static Date toBeginningOfDay(int year, int month, int day) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Unlike format(Date), this uses the device's default time zone and the caller's pattern.
     */
    public static String format(final Date date, final String format) {
        if (date == null)
            return null;

        SimpleDateFormat simpleDateFormat = getGermanyDateFormat(format);
        String dateString = simpleDateFormat.format(date);

        return dateString;
    }

    public static Calendar getBeginningOfDay(Calendar cal) {
        return setTime(cal, 0, 0, 0, 0);
    }

    /**
     * Each calendar is read in its own time zone, so calendars in different zones compare by their
     * local dates.
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
}
