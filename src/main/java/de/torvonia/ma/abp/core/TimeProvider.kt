/*
 * Supplies the current time in milliseconds and a fixed Berlin time zone.
 */
package de.torvonia.ma.abp.core

import java.util.TimeZone

interface TimeProvider {
    companion object {
        val GERMANY_TIME_ZONE: TimeZone = TimeZone.getTimeZone("Europe/Berlin")
    }

    fun getCurrentTimeMS(): Long
}
