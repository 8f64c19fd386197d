package de.torvonia.ma.abp.bonusaccount

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM
import de.torvonia.ma.abp.activities.GetActivityCategoryUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase
import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCaseImpl
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.PointsAmountFormatted
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.time.format.DateTimeFormatter
import java.util.Date
import de.torvonia.ma.abp.core.android.utils.ServerTimeProvider
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.time.ZoneId
import java.time.ZonedDateTime

/** The account list keeps the entries of the chosen period and categories (payouts by their own switch). */
@RunWith(AppTestRunner::class)
class BonusAccountFilterTest {

    private val filter = FilterBonusAccountUseCaseImpl(ServerTimeProvider().apply { setServerTime("Wed, 13 May 2026 10:00:00 GMT") })

    private fun day(text: String) = ZonedDateTime.of(java.time.LocalDate.parse(text).atTime(12, 0), ZoneId.of("Europe/Berlin"))

    private fun activity(date: String, category: ActivityCategory = ActivityCategory.sport) = BonusActivityVM.NachweisVM(
        Nachweis(), "", category, "", null, day(date), "", BonusActivityVM.State.VALID, 0, category.name)

    private fun payout(date: String) = BonusActivityVM.TransaktionVM(Transaktion(), "", null, day(date), "", BonusActivityVM.State.VALID, 0)

    private fun kept(item: BonusActivityVM, selection: FilterBonusAccountSelectionState) = filter.predicates.all { it(item, selection) }

    @Test
    fun periodOfTimeKeepsTheThreeFullMonthsBeforeThisOne() {
        val lastThreeMonths = FilterBonusAccountSelectionState(selectedPeriodOfTime = PeriodOfTime.LAST_THREE_MONTHS)
        assertEquals(true, kept(activity("2026-02-01"), lastThreeMonths))
        assertEquals(true, kept(activity("2026-04-30"), lastThreeMonths))
        assertEquals(false, kept(activity("2026-01-31"), lastThreeMonths))
        assertEquals(false, kept(activity("2026-05-02"), lastThreeMonths))
        assertEquals(true, kept(activity("2025-12-01"), FilterBonusAccountSelectionState(selectedPeriodOfTime = PeriodOfTime.LAST_YEAR)))
    }

    @Test
    fun aMiddlePageKeepsThePayoutsBetweenItsProofs() {
        val format = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FormatPointsOrAmountUseCase::class.java)) { _, _, _ ->
            PointsAmountFormatted.PointsOrAmount("") } as FormatPointsOrAmountUseCase
        val categories = object : GetActivityCategoryUseCase {
            override fun getCategory(activityId: Int) = Single.just(ActivityCategory.sport)
            override fun getCategoryName(activityId: Int) = Single.just("sport")
            override fun getIcon(activityId: Int) = Single.just(0)
        }
        fun proof(date: String) = Nachweis().apply {
            datum = Date.from(day(date).toInstant()); punkte = 0; massnahmenkategorieID = 1; massnahmenText = ""
            statusNumerisch = Nachweis.NumericalStatus.STATUS_GENEHMIGT.value
        }
        val payout = Transaktion().apply { antragsDatum = Date.from(day("2026-04-15").toInstant()); statusNumerisch = 3 }
        // page 2 of pages of two, newest first: the payout lies between its proofs
        val page = CreateBonusActivityVMsUseCase(categories, format, DateTimeFormatter.ISO_LOCAL_DATE)
            .mergeResults(listOf(proof("2026-05-01"), proof("2026-04-01")), listOf(payout), 2, 2).blockingGet()
        assertEquals(3, page.size)
    }

    @Test
    fun categoriesSelectActivitiesAndPayoutsOnlyByTheirSwitch() {
        val sport = FilterBonusAccountSelectionState(selectedActivityCategories = setOf(SelectedActivityCategory(ActivityCategory.sport, "sport")))
        assertEquals(true, kept(activity("2026-05-01"), sport))
        assertEquals(false, kept(activity("2026-05-01", ActivityCategory.vorsorge), sport))
        assertEquals(false, kept(payout("2026-05-01"), sport))
        assertEquals(true, kept(payout("2026-05-01"), sport.copy(isPayoutSelected = true)))
        assertEquals(true, kept(payout("2026-05-01"), FilterBonusAccountSelectionState()))
    }
}
