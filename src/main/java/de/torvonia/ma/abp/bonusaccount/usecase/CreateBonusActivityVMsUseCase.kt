/*
 * Builds one list of bonus-activity view models for a page of Nachweise and the Transaktionen
 * whose request dates fall in that page's date window. Transaktionen are filtered by date and
 * mapped synchronously. Each Nachweis waits on three category lookups before its view model is
 * built. Both streams are concatenated, collected and sorted newest first, so callers get a single
 * Single that fails if any status code or lookup fails.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.activities.GetActivityCategoryUseCase
import de.torvonia.ma.abp.bonusaccount.R
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM.NachweisVM
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem.BonusActivityVM.TransaktionVM
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Nachweis.NumericalStatus
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import java.math.BigDecimal
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class CreateBonusActivityVMsUseCase(
    private val getActivityCategoryUseCase: GetActivityCategoryUseCase,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    private val dateTimeFormatter: DateTimeFormatter
) {
    fun mergeResults(
        nachweise: List<Nachweis>, transaktionen: List<Transaktion>, pageNumber: Int, pageSize: Int
    ): Single<List<BonusActivityVM>> {
        // Both checks throw IllegalArgumentException at call time, before any Single is returned.
        require(pageNumber >= 1) { "pageNumber must be greater or equal 1" }
        require(pageSize > 0) { "pageSize must be greater 0" }

        // With no Nachweise there is no date window, so the result is empty even when
        // Transaktionen are passed.
        if (nachweise.isEmpty()) {
            return Single.just(emptyList())
        }
        // These two flags pick one of four filter cases below.
        val isFirstPage = pageNumber == 1
        val isPageSizeAboveCount = pageSize > nachweise.size
        // The window assumes Nachweise are ordered newest first, so firstDate is the newest date
        // and lastDate is the oldest.
        val firstDate = nachweise.first().datum.toInstant()
        val lastDate = nachweise.last().datum.toInstant()
        val filteredTransactions = transaktionen.filter {
            val antragsDatum = it.antragsDatum.toInstant()
            if (isFirstPage && isPageSizeAboveCount) {
                // a single page holds all Nachweise, so it takes every transaction
                true
            } else if (isFirstPage) {
                // On a first page that is full, transactions newer than the page's oldest Nachweis
                // are kept, with no upper bound.
                antragsDatum.isAfter(lastDate)
            } else if (isPageSizeAboveCount) {
                // A later page with fewer Nachweise than pageSize keeps everything before its
                // newest Nachweis. For example, page 2 with size 10 and 4 Nachweise takes every
                // older transaction.
                antragsDatum.isBefore(firstDate)
            } else {
                // The range includes both ends and is empty unless lastDate is no later than
                // firstDate.
                antragsDatum in (lastDate..firstDate)
            }
        }
        // A thrown exception inside map ends the combined stream with an error instead of skipping
        // the item.
        val transaktionenVMs = Observable.fromIterable(filteredTransactions).map {
            // A null betrag is formatted as zero.
            val amount = formatPointsOrAmountUseCase.formatAmountWithUnit(it.betrag ?: BigDecimal.ZERO
            ).pointsOrAmountText
            val state = when (it.statusNumerisch) {
                3 -> BonusActivityVM.State.VALID

                // Numeric codes 0, 1 and 2 all count as accepted. Any code outside 0 to 5 throws.
                0, 1, 2 -> BonusActivityVM.State.ACCEPTED
                5 -> BonusActivityVM.State.REJECTED
                4 -> BonusActivityVM.State.CANCELED
                else -> throw IllegalArgumentException("Unknown status for Transaktion ${it.transaktionID}!")
            }
            // Dates are shown in Berlin time, whatever the device's zone is.
            val datum = it.antragsDatum.toInstant().atZone(ZoneId.of("Europe/Berlin"))
            TransaktionVM(
                it, amount, null, datum, dateTimeFormatter.format(datum), state,
                R.drawable.ca_ic_money
            )
        }
        // concatMapSingle subscribes to one Nachweis at a time, and the output keeps the input
        // order.
        val nachweiseVMs = Observable.fromIterable(nachweise).concatMapSingle { nachweis ->
            val amount = formatPointsOrAmountUseCase.formatAmountWithUnit(nachweis.betrag ?: BigDecimal.ZERO
            ).pointsOrAmountText
            val points = formatPointsOrAmountUseCase.formatPointsWithUnit(
                nachweis.punkte
            ).pointsOrAmountText
            val state = when (nachweis.statusNumerisch) {
                NumericalStatus.STATUS_GENEHMIGT.value -> BonusActivityVM.State.VALID

                NumericalStatus.STATUS_ANGENOMMEN.value, NumericalStatus.STATUS_IN_ARBEIT.value, NumericalStatus.STATUS_DOPPELT_EINGEREICHT.value, NumericalStatus.STATUS_PRUEFUNG.value -> BonusActivityVM.State.ACCEPTED
                NumericalStatus.STATUS_WARTEN_AUF_SYNC.value -> BonusActivityVM.State.WAIT_FOR_SYNC
                NumericalStatus.STATUS_ABGELEHNT.value -> BonusActivityVM.State.REJECTED
                NumericalStatus.STATUS_STORNIERT.value -> BonusActivityVM.State.CANCELED
                else -> throw IllegalArgumentException("Unknown status for Nachweis ${nachweis.id}!")
            }
            val datum = nachweis.datum.toInstant().atZone(ZoneId.of("Europe/Berlin"))
            // The view model is built only after all three category Singles have succeeded. Any
            // failure fails this item and the whole result.
            Singles.zip(
                getActivityCategoryUseCase.getIcon(nachweis.massnahmenkategorieID),
                getActivityCategoryUseCase.getCategory(nachweis.massnahmenkategorieID),
                getActivityCategoryUseCase.getCategoryName(nachweis.massnahmenkategorieID)
            ) { icon, category, categoryName ->
                NachweisVM(
                    nachweis, nachweis.massnahmenText, category, amount, points,
                    datum, dateTimeFormatter.format(datum), state, icon, categoryName
                )
            }
        }
        val sorter = compareByDescending<BonusActivityVM> { it.date }
        // sortedWith is stable, so when dates are equal, Transaktionen stay ahead of Nachweise, as
        // they were concatenated.
        return Observable.concat(transaktionenVMs, nachweiseVMs).toList().map { it.sortedWith(sorter) }
    }
}
