package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.android.ui.webview.monthHash
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay

import io.reactivex.functions.Predicate

import java.util.Calendar

class FilterNachweisePerDayPredicate(private val countUseCase: CheckNachweisCountUseCase) :
    Predicate<ValidatedDay> {

    override fun test(validatedDay: ValidatedDay): Boolean {
        val monthHash = validatedDay.day.monthHash

        /*lets a day through if it is not yet counted for its month and the monthly limit is not reached;
          only days that were not entered manually are counted*/
        return countUseCase.aggregatedNachweise.getOrPut(monthHash) { mutableListOf() }.let { list ->
            val dayOfMonth = validatedDay.day[Calendar.DAY_OF_MONTH]

            // With monthlyLimit 2 and days 3 and 5 recorded, day 9 is rejected.
            if (!list.contains(dayOfMonth) && list.size < countUseCase.monthlyLimit) {
                // Manually entered days pass but are not recorded, so they take no slot of the
                // monthly limit.
                if (!validatedDay.manuallyEntered) list.add(dayOfMonth)
                true
            } else false
        }
    }
}
