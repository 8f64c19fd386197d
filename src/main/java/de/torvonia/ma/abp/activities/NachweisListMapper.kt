/*
 * Turns the transmitted Nachweise loaded for one Massnahme into one ActivityValidationResult, and
 * serves as the map step of ValidationResultFetcher. The list is first narrowed to valid entries
 * of this Massnahme. It is then checked in a fixed order where the first matching rule wins: empty
 * list, one-time Massnahme, an entry on the selected day, the monthly limit, the yearly count, the
 * multi-year rule and the one-year rule. The frequency object and the date window behind the list
 * both come from the fetcher, so the counts here rely on the list already being limited to that
 * window.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.activities.ActivityValidationResult.ActivityAlreadySubmitted
import de.torvonia.ma.abp.activities.ActivityValidationResult.ConditionFulfilled
import de.torvonia.ma.abp.activities.ActivityValidationResult.MaxActivityInDay
import de.torvonia.ma.abp.activities.ActivityValidationResult.MaxOneActivityInYear
import de.torvonia.ma.abp.activities.ActivityValidationResult.MaxOneActivityInYears
import de.torvonia.ma.abp.activities.ActivityValidationResult.MaxSomeActivitiesInMonth
import de.torvonia.ma.abp.activities.ActivityValidationResult.MaxSomeActivitiesInYear
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.OneTimeInOneYear
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.OneTimeInXYears
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.XTimesInMonth
import de.torvonia.ma.abp.activities.FrequencyOfSubmitting.XTimesInOneYear
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDate
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDateTime
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.NachweisUtils

import io.reactivex.functions.Function

import java.time.LocalDate

/**
 * selectedLocalDate is the chosen day in the German zone; useCase is used here only to turn that
 * day into a Date for comparison.
 */
class NachweisListMapper(
    private val useCase: ValidateActivityFrequencyOfSubmittingUseCaseImpl,
    private val massnahme: Massnahme,
    private val selectedLocalDate: LocalDate,
    private val frequencyOfSubmitting: FrequencyOfSubmitting
) : Function<List<Nachweis>, ActivityValidationResult> {

    override fun apply(listOfNachweise: List<Nachweis>): ActivityValidationResult {
        // keep only valid submissions of this activity
        val validNachweiseForCurrentMassnahme =
            listOfNachweise.filter { NachweisUtils.isValid(it) && it.massnahmenID == massnahme.massnahmenID }
        var result: ActivityValidationResult = ConditionFulfilled
        if (validNachweiseForCurrentMassnahme.isEmpty()) {
            result = ConditionFulfilled// No submission so its clear to submit this activity once
        } else if (massnahme.isEinmaligBenoetigt) {
            // Only the first entry in the list's order is checked: STATUS_GENEHMIGT gives
            // ActivityAlreadySubmitted, and any other status gives MaxActivityInDay.
            result = if (validNachweiseForCurrentMassnahme.first().statusNumerisch == Nachweis.NumericalStatus.STATUS_GENEHMIGT.value) {
                ActivityAlreadySubmitted
            } else {
                MaxActivityInDay
            }
        } else
            result =
                when {
                    // Same-day match: the selected day becomes midnight in the German zone and is
                    // compared with each entry's datum ignoring time; this branch wins over every
                    // frequency limit below.
                    validNachweiseForCurrentMassnahme.any {
                        DateUtils.equalDatesWithoutTime(
                            it.datum,
                            useCase.getFormatedDate(selectedLocalDate)
                        )
                    } -> {
                        // this is for edit case
                        validNachweiseForCurrentMassnahme.first {
                            DateUtils.equalDatesWithoutTime(
                                it.datum, useCase.getFormatedDate(
                                    selectedLocalDate
                                )
                            )
                        }.let {
                            // If several entries share the selected day, only the first in list
                            // order decides the status.
                            if (it.statusNumerisch == Nachweis.NumericalStatus.STATUS_GENEHMIGT.value) {
                                ActivityAlreadySubmitted
                                // It's been submitted already we can't submit another time
                            } else {
                                // This is fine we can edit the selected activity
                                MaxActivityInDay
                            }
                        }
                    }

                    // The fetcher already limited the list to the span from the first day of the
                    // selected month up to now, so its size is the month's count; e.g. times = 3
                    // with 3 entries gives MaxSomeActivitiesInMonth.
                    frequencyOfSubmitting is XTimesInMonth &&
                            validNachweiseForCurrentMassnahme.size >= frequencyOfSubmitting.times -> {
                        MaxSomeActivitiesInMonth
                    }

                    else -> {
                        val yearHasReachedMaxActivitySubmissionLimit = when {
                            frequencyOfSubmitting is XTimesInOneYear -> {
                                var count = 0

                                // Counts entries whose datum falls in the year of validDateFrom,
                                // which the fetcher sets to January 1 of the selected year; e.g.
                                // times = 4 with four such entries marks the limit as reached.
                                validNachweiseForCurrentMassnahme.forEach { nachweis ->
                                    if (nachweis.datum.toLocalDate().year == frequencyOfSubmitting.validDateFrom.time.toLocalDateTime().year) {
                                        count++
                                    }
                                }
                                count >= frequencyOfSubmitting.times
                            }

                            else -> false
                        }

                        when {
                            yearHasReachedMaxActivitySubmissionLimit ->
                                MaxSomeActivitiesInYear

                            // Reached only with a non-empty list, which the fetcher limited to the
                            // window starting January 1 of the year `years` before the selected
                            // date, so any remaining entry gives MaxOneActivityInYears.
                            frequencyOfSubmitting is OneTimeInXYears ->
                                MaxOneActivityInYears(frequencyOfSubmitting.years)

                            // Blocked only by an entry in the year of validDateFrom whose
                            // massnahmenID also equals the one carried by the frequency; entries
                            // from other years fall through to ConditionFulfilled.
                            frequencyOfSubmitting is OneTimeInOneYear &&
                                    validNachweiseForCurrentMassnahme.any {
                                        it.datum.toLocalDate().year == frequencyOfSubmitting.validDateFrom.time.toLocalDateTime().year
                                                && it.massnahmenID == frequencyOfSubmitting.massnahmenID
                                    } ->
                                MaxOneActivityInYear

                            else ->
                                ConditionFulfilled
                        }
                    }
                }
        return result
    }
}
