/*
 * Declares a class that takes a TimeProvider without storing it.
 */
package de.torvonia.ma.abp.core.android.utils

import de.torvonia.ma.abp.core.TimeProvider

class StopWatch(
    timeProvider: TimeProvider
)
