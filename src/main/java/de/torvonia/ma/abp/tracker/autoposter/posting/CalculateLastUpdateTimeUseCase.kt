package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import java.util.Calendar
import java.util.Date

/** What CalculateFitnessTrackerLastUpdateTimeCallable needs to find the day the auto-poster reads from. */
class CalculateLastUpdateTimeUseCase(
    val customizing: Customization,
    val timeProvider: TimeProvider,
    val checkMeasureLimitUseCase: CheckMeasureLimitUseCase
) {
    fun atMidnight(date: Date): Date = DateUtils.getBeginningOfDay(date)

    fun nowCalendar(): Calendar = Calendar.getInstance().apply { timeInMillis = timeProvider.getCurrentTimeMS() }

    /** The first day to read, and the measure-limit text to show when the limit moved it. */
    data class Result(val lastUpdateTime: Calendar, val message: String?)
}
