package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.CheckNachweisCountUseCaseFactory
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.util.Calendar
import java.util.GregorianCalendar

/** The auto-poster posts a validated day only if it has no proof yet and its month is below the measure's frequency. */
class FilterNachweisePerDayTest {

    private fun day(month: Int, day: Int) = GregorianCalendar(2024, month, day)

    @Test
    fun postsNewDaysUpToTheMonthlyFrequency() {
        val massnahme = Massnahme().apply { haeufigkeitDerDurchfuehrung = BigDecimal(3) }
        val posted = listOf(Nachweis().apply { datum = day(Calendar.MARCH, 3).time }, Nachweis())
        val validated = Observable.just(
            ValidatedDay(day(Calendar.MARCH, 3), false), // already posted
            ValidatedDay(day(Calendar.MARCH, 4), true), // manual entries take no slot
            ValidatedDay(day(Calendar.MARCH, 5), false),
            ValidatedDay(day(Calendar.MARCH, 6), false),
            ValidatedDay(day(Calendar.MARCH, 7), false), // March holds 3 days now
            ValidatedDay(day(Calendar.APRIL, 1), false)
        )

        val toPost = Single.fromCallable(
            FilterNachweisePerDayCallable(FilterFitnessNachweisePerDayUseCase(CheckNachweisCountUseCaseFactory()), massnahme, posted)
        ).flatMapObservable(FilterNachweisePerDayMapper { validated })
            .map { "${it.day[Calendar.MONTH] + 1}/${it.day[Calendar.DAY_OF_MONTH]}" }
            .toList().blockingGet()

        assertEquals(listOf("3/4", "3/5", "3/6", "4/1"), toPost)
    }
}
