/*
 * Turns a (Massnahme, police ID) pair into an ActivityValidationResult for a day given in epoch
 * milliseconds. It derives a FrequencyOfSubmitting from haeufigkeitDerDurchfuehrung and
 * maxEinreichungenKalendermonat, and that choice fixes the start of the date window. It then marks
 * cached Nachweis and Massnahme data invalid, loads the transmitted Nachweise for that window and
 * hands them to NachweisListMapper. The pair comes from PoliceMassnahmeZipper, whose second value
 * is the police ID.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.FrequencyUnknown
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.OneTimeInOneYear
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.OneTimeInXYears
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.XTimesInMonth
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.XTimesInOneYear
import de.torvonia.ma.abp.core.android.ui.webview.getDateLiteral
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import java.time.Instant

import java.math.BigDecimal
import java.util.Date

import kotlin.math.roundToInt

class ValidationResultFetcher(
    private val useCase: ValidateActivityFrequencyOfSubmittingUseCaseImpl,
    private val selectedDate: Long
) : Function<Pair<Massnahme, String>, SingleSource<ActivityValidationResult>> {

    /**
     * The selected instant is read in the German zone, so a moment just after midnight there
     * counts for that German day.
     */
    override fun apply(massnahmePolizennummer: Pair<Massnahme, String>): Single<ActivityValidationResult> {
        val massnahme = massnahmePolizennummer.first
        val selectedLocalDate = Instant.ofEpochMilli(selectedDate)
            .atZone(useCase.dateTimeProvider.getGermanZoneID())
            .toLocalDate()

        val haeufigkeit = massnahme.haeufigkeitDerDurchfuehrung
        val maxEinreichungenKalendermonat = massnahme.maxEinreichungenKalendermonat
        // The monthly rule needs a maximum between 1 and 30 and a frequency above 1; the elvis
        // makes a null frequency compare as 0, so a null frequency fails this test.
        val frequencyOfSubmitting =
            if (maxEinreichungenKalendermonat != null &&
                maxEinreichungenKalendermonat in ValidateActivityFrequencyOfSubmittingUseCaseImpl.VALID_MONTHLY_SUBMISSION_RANGE &&
                haeufigkeit?.compareTo(BigDecimal.valueOf(1)) ?: 0 > 0
            ) {
                val validFrom =
                    useCase.getFormatedFirstDayOfMonth(selectedLocalDate)
                XTimesInMonth(
                    validDateFrom = validFrom,
                    times = maxEinreichungenKalendermonat
                )
            } else
                when {
                    // A frequency above 1 is taken as once every N years, with N rounded; e.g. 2.4
                    // gives 2 and a window starting January 1 two years before the selected year.
                    haeufigkeit?.toFloat()?.let { (it > 1) } == true -> {
                        val frequencyInYearHuristic = haeufigkeit.toFloat().roundToInt()
                        val validFrom = selectedLocalDate.minusYears(frequencyInYearHuristic.toLong())
                        val formatedFirstDayOfYear = useCase.getFormatedFirstDayOfYear(validFrom)
                        OneTimeInXYears(
                            validDateFrom = formatedFirstDayOfYear,
                            years = frequencyInYearHuristic
                        )
                    }

                    // Reached only for values not above 1, and toInt truncates, so in effect this
                    // is a frequency of 1: once per selected calendar year.
                    haeufigkeit?.toInt() == 1 -> {
                        val validFrom =
                            useCase.getFormatedFirstDayOfYear(selectedLocalDate)
                        OneTimeInOneYear(
                            validDateFrom = validFrom,
                            massnahmenID = massnahme.massnahmenID
                        )
                    }

                    // strictly between 0 and 1
                    haeufigkeit?.toFloat()?.let { it > 0f && it < 1f } == true -> {
                        // Fractions mean several times a year, and times is the rounded
                        // reciprocal; e.g. 0.25 gives 4 and 0.3 gives 3.
                        XTimesInOneYear(
                            validDateFrom = useCase.getFormatedFirstDayOfYear(selectedLocalDate),
                            times = (1 / haeufigkeit.toFloat()).roundToInt()
                        )

                    }

                    else -> FrequencyUnknown
                }

        // The repository Single passed to andThen is subscribed only after the invalidation action
        // completes, so the load always follows the invalidation.
        return Completable.fromAction {
            // invalidate the Nachweise
            useCase.cacheInvalidator.setCacheElementAsInvalid(Nachweis::class.java, Massnahme::class.java)
        }.andThen(
            if (massnahme.isEinmaligBenoetigt || frequencyOfSubmitting is FrequencyUnknown) {
                (useCase.nachweisRepository as NachweisRepositoryImpl).getFilteredTransmittedNachweise(
                    policeId = massnahmePolizennummer.second,
                    massnahmeId = massnahme.massnahmenID.toString(),
                    dateFrom = null, dateTo = null
                )
            } else {
                // One-time Massnahmen and unknown frequencies load every transmitted entry with no
                // date bounds. All other frequencies need validDateFrom, and a null value throws
                // while apply runs, before anything is subscribed.
                val validDateFrom = frequencyOfSubmitting.validDateFrom
                    ?: throw IllegalArgumentException("validateDateFrom can not be null")
                // The window ends at the provider's current time, not at the selected day.
                val validDateThru =
                    Date(useCase.dateTimeProvider.getCurrentTimeMS())
                (useCase.nachweisRepository as NachweisRepositoryImpl).getFilteredTransmittedNachweise(
                    policeId = massnahmePolizennummer.second,
                    massnahmeId = massnahme.massnahmenID.toString(),
                    dateFrom = getDateLiteral(validDateFrom),
                    dateTo = getDateLiteral(validDateThru)
                )
            }
        ).map(
            NachweisListMapper(
                useCase,
                massnahme,
                selectedLocalDate,
                frequencyOfSubmitting
            )
        )
    }
}
