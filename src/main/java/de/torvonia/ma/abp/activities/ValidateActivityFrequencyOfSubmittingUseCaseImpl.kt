/*
 * Holds the repositories, cache invalidator and time provider that the mapper, zipper and fetcher
 * classes reach through it, and turns a LocalDate into a Date at midnight in the German zone.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.PoliceRepository

import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date

class ValidateActivityFrequencyOfSubmittingUseCaseImpl(
    val massnahmeRepository: MassnahmeRepository,
    val nachweisRepository: NachweisRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val dateTimeProvider: TimeProvider,
    val networkManager: NetworkManager,
    val cacheInvalidator: CacheInvalidator

) : ValidateActivityFrequencyOfSubmittingUseCase {

    /**
     * Midnight of the given day in the German zone; the mapper compares entry dates against it to
     * find a same-day entry.
     */
    fun getFormatedDate(atStartOfDay: LocalDate): Date =
        Date.from(atStartOfDay.atStartOfDay(dateTimeProvider.getGermanZoneID()).toInstant())

    /**
     * Any day of a month maps to midnight of that month's first day, which is used as the start of
     * the monthly window.
     */
    fun getFormatedFirstDayOfMonth(firstOfMonth: LocalDate): Date =
        Date.from(
            firstOfMonth
                .with(TemporalAdjusters.firstDayOfMonth())
                .atStartOfDay(dateTimeProvider.getGermanZoneID())
                .toInstant()
        )

    /**
     * Any day of a year maps to midnight of January 1 of that year, the start of the yearly and
     * multi-year windows.
     */
    fun getFormatedFirstDayOfYear(firstOfYear: LocalDate): Date =
        Date.from(
            firstOfYear
                .with(TemporalAdjusters.firstDayOfYear())
                .atStartOfDay(dateTimeProvider.getGermanZoneID())
                .toInstant()
        )

    companion object {
        // Covers 1 to 30 inclusive; a monthly maximum of 0 or above 30 is ignored and the yearly
        // rules apply instead. @JvmField exposes it to Java as a static field.
        @JvmField
        val VALID_MONTHLY_SUBMISSION_RANGE = (1..30)
    }
}
