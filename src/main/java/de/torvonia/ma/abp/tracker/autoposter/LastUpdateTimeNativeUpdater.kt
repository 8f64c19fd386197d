/*
 * Passes the start Calendar through unchanged, and also stores it as the native update time when
 * the year check below allows.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.android.ui.webview.toCalendar
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.Date

class LastUpdateTimeNativeUpdater(private val useCase: FitnessAutoPosterUseCase) :
    Function<CalculateLastUpdateTimeUseCase.Result, Calendar> {

    override fun apply(result: CalculateLastUpdateTimeUseCase.Result): Calendar {
        val time = result.lastUpdateTime.timeInMillis

        // Overwrites the stored value only while its year is 2015 or earlier; a stored value with
        // a later year is left alone.
        if (Date(useCase.preferences.getFitnessTrackerLastNativeUpdate()).toCalendar()
                .get(Calendar.YEAR) <= 2015
        ) {
            useCase.preferences.setFitnessTrackerLastNativeUpdate(time)
        }

        return result.lastUpdateTime
    }

}
