package de.torvonia.ma.abp.tracker.garlerex.validation

import de.torvonia.ma.abp.core.android.ui.webview.toCalendar
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.Date

/**
 * Walks the days from the last native update until now over the fetched activities and daily
 * values and emits each valid day that has no activity yet.
 */
internal class ValidateGarlerexDataFunction(
    private val garlerexValidator: GarlerexValidator,
    private val lastNativeUpdate: Long,
    private val now: Calendar,
    private val datesWithActivities: List<Date>
) : Function<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>, Observable<ValidatedDay>> {
    override fun apply(values: Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>): Observable<ValidatedDay> =
        garlerexValidator.emitValidatedDays(values.first, Date(lastNativeUpdate).toCalendar(), now, datesWithActivities, values.second)
}
