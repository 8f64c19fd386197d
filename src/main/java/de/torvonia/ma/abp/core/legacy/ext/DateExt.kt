/*
 * Adds two extensions: a month hash for a Date, taken from a German-locale Calendar set to its
 * time, and parsing of readable date strings through DateUtils.
 */
package de.torvonia.ma.abp.core.legacy.ext

import de.torvonia.ma.abp.core.android.ui.webview.monthHash
import de.torvonia.ma.abp.core.legacy.DateUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale

val Date.monthHash: Int
    get() {
        return Calendar.getInstance(Locale.GERMANY)
            .also {
                it.setTimeInMillis(time)
            }
            .monthHash
    }

fun String.toDate() : Date = DateUtils.parseDateInReadableFormat(this)
