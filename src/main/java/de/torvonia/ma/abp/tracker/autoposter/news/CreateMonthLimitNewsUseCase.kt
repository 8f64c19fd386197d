/*
 * Builds "monthly target reached" news for a measure (Massnahme) from its proofs (Nachweis)
 * through three nested RxJava pieces, which read shared dependencies from the enclosing use case.
 * MonthHashesCallable counts proofs per month hash and emits, in ascending order, the months whose
 * count reaches the measure's haeufigkeit. LimitReachedPredicate accepts a month when a proof
 * created on a given day falls in it, and in demo mode it accepts every month. LimitNewsMapper
 * turns a month hash into a FIT news item. Their types fit a source, filter and map chain.
 */
package de.torvonia.ma.abp.tracker.autoposter.news

import android.content.Context
import android.util.ArrayMap
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.core.legacy.ext.monthHash
import de.torvonia.ma.abp.environment.AppMode
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.tracker.autoposter.haeufigkeit
import de.torvonia.ma.abp.tracker.autoposter.R
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import unnamed.NachweisApprovedWithDateFilter

open class CreateMonthLimitNewsUseCase(val context: Context, val timeProvider: TimeProvider,
        val environment: Environment, val newsItemRepository: NewsItemRepository,
        val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase) {
  companion object

  class LimitNewsMapper(private val useCase: CreateMonthLimitNewsUseCase,
      private val massnahme: Massnahme) : Function<Int, NewsItem> {
    override fun apply(monthHash: Int): NewsItem {
      // A measure without punkte throws IllegalArgumentException before any text is built.
      val punkte = massnahme.punkte?.toInt() ?: throw IllegalArgumentException("Required value was null.")
      val haeufigkeit = massnahme.haeufigkeit
      val monthCal = DateUtils.hashMonthToCalendar(monthHash)
      // The month name is always German, whatever the device locale.
      val monthName = monthCal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMAN)
      val year = monthCal.get(Calendar.YEAR).toString()

      val header: String = String.format(useCase.context.getString(
          R.string.mes_monthly_target_reached_header), monthName, year)
      // For example, 50 punkte with haeufigkeit 4 give 200; zero punkte gives 0.
      val points_sum = if (punkte != 0) {
        punkte * haeufigkeit
      } else {
        0
      }
      // The injected formatter must be FormatPointsOrAmountUseCaseImpl, or this cast throws
      // ClassCastException.
      val formatPointsOrAmountUseCaseImpl = useCase.formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl
      val text1: String = useCase.context.getString(R.string.mes_monthly_target_reached_text1,
          haeufigkeit,
          formatPointsOrAmountUseCaseImpl.formatPoints(points_sum),
          formatPointsOrAmountUseCaseImpl.getPointsUnit())

      val dateCreated: Instant = useCase.timeProvider.getCurrentInstant()
      val newsType: NewsItem.NewsType = NewsItem.NewsType.FIT
      // The id is built from the header, so the same month and year always yield the same id.
      val newsId: String = NewsItem.NewsType.FIT.name + header
      val news: NewsItem = NewsItem(newsId, header, text1, validFrom = dateCreated,
          type = newsType)
      return news
    }

  }

  class LimitReachedPredicate(private val useCase: CreateMonthLimitNewsUseCase,
      private val nachweise: List<Nachweis>, private val date: Calendar) : Predicate<Int> {
    override fun test(monthHash: Int): Boolean {
      // Demo mode accepts every month without looking at the proofs.
      if (useCase.environment.isInAppMode(AppMode.DEMO)) {
        return true
      }

      for (nachweis in nachweise) {
        // This writes into the passed proofs, so a proof without a creation date is treated as
        // created on its datum, and the change stays on the object.
        if (nachweis.erstellungsDatum == null) {
          nachweis.setErstellungsDatum(nachweis.datum)
        }

        if (DateUtils.isSameDay(nachweis.erstellungsDatum, date.time)) {
          // Proofs without a datum cannot be placed in a month and are skipped.
          val nachweisDate = nachweis.datum ?: continue
          // The hash holds year times 100 plus a 1-based month; subtracting 1 matches Calendar's
          // 0-based months, so a hash ending in 07 gives Calendar.MONTH 6 (July).
          val year = (monthHash / 100)
          val month = ((monthHash % 100) - 1)
          val datumCalendar = Calendar.getInstance()
          datumCalendar.time = nachweisDate
          if (datumCalendar.get(Calendar.YEAR) == year && datumCalendar.get(
                  Calendar.MONTH) == month) {
            return true
          }
        }
      }
      // Also the result for an empty list or when no proof created on date lands in the month.
      return false
    }
  }

  class MonthHashesCallable(private val nachweise: List<Nachweis>,
      private val massnahme: Massnahme) : Callable<Observable<Int>> {
    override fun call(): Observable<Int> {
      val haeufigkeit = massnahme.haeufigkeit
      // Count filtered nachweise per month
      val countPerMonth: MutableMap<Int, Int?> = ArrayMap()
      for (nachweis in nachweise.asSequence().filter(NachweisApprovedWithDateFilter.instance0)) {
        // The filter is expected to drop proofs without datum; one that slips through throws
        // IllegalStateException.
        val date: Date = nachweis.datum ?: throw IllegalStateException("should have been filtered out")
        val hashMonth: Int = date.monthHash
        val monthCount = countPerMonth.get(hashMonth)
        val monthCountInt = monthCount ?: 0
        countPerMonth.put(hashMonth, monthCountInt + 1)
      }

      val months: MutableMap<Int, Int> = mutableMapOf()
      for (monthKey in countPerMonth.keys) {
        val monthCount = countPerMonth.get(monthKey) ?: 0
        // A count equal to haeufigkeit qualifies: with haeufigkeit 3 and month counts 2 and 3,
        // only the second month is kept.
        if (monthCount >= haeufigkeit) {
          months.put(monthKey, monthCount)
        }
      }

      // Because the hash is year*100+month, ascending order is chronological; with no qualifying
      // month, the Observable completes without items.
      val monthValues = months.keys.map { it }.sorted()

      return Observable.fromIterable(monthValues)
    }
  }
}
