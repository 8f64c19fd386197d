/*
 * Turns an Activity into the texts and flags of the details screen's UIContent. invoke builds the
 * age and gender texts itself, hands frequency and points/amount formatting to the injected use
 * cases, and calls getDateDescription for the validity text. Activity dates are read in the Berlin
 * zone and printed with the injected DateTimeFormatter, while the policy start is moved to the
 * zone given by the time provider. The class keeps no state between calls, so each invoke depends
 * only on its Activity and the injected collaborators.
 */
package de.torvonia.ma.abp.activities.ui.details.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionUseCase
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import de.torvonia.ma.abp.activities.ActivityDto.Activity

open class GenerateActivityDetailsUIContentUseCaseImpl(
    val resources: Resources,
    val dateTimeFormatter: DateTimeFormatter,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val generateFrequencyDescriptionUseCase: GenerateFrequencyDescriptionUseCase,
    val dateTimeProvider: TimeProvider
) : GenerateActivityDetailsUIContentUseCase {

    companion object {
        /**
         * Midnight Berlin time on the last day of 2099. Instants are compared, so a dateTo of
         * exactly this moment is not before it and is dropped as well.
         */
        @JvmField
        val MAX_DATE = ZonedDateTime.of(LocalDateTime.of(2099, Month.DECEMBER, 31, 0, 0), ZoneId.of("Europe/Berlin"))
    }

    /**
     * Picks one of four validity strings by which bounds survive filtering. For example, a
     * dateFrom after the policy year's January 1 combined with a dateTo in 2100 gives
     * act_validity_from with only the formatted start date.
     */
    fun getDateDescription(input: Activity): String {
        // First day of the policy start year; it stays null when policeStart is null, and the
        // takeIf below then drops the start date as well.
        val kvFreigabe = input.policeStart
            ?.atZone(dateTimeProvider.getGermanZoneID())
            ?.with(TemporalAdjusters.firstDayOfYear())

        // The start date is only shown if it lies after the first day of the policy start year
        val from: String? = input.dateFrom
            ?.toInstant()
            ?.atZone(ZoneId.of("Europe/Berlin"))
            ?.takeIf { kvFreigabe != null && it.isAfter(kvFreigabe) }
            ?.let(dateTimeFormatter::format)
        // End dates at or after MAX_DATE count as open-ended
        val to: String? = input.dateTo
            ?.toInstant()
            ?.atZone(ZoneId.of("Europe/Berlin"))
            ?.takeIf { it.isBefore(MAX_DATE) }
            ?.let(dateTimeFormatter::format)
        return when {
            (from == null && to == null) -> resources.getString(R.string.act_validity_allways)
            (from != null && to == null) -> resources.getString(R.string.act_validity_from, from)
            (from == null && to != null) -> resources.getString(R.string.act_validity_until, to)
            else -> resources.getString(R.string.act_validity_from_to, from, to)
        }
    }

    /**
     * Age bounds at the edges count as unbounded: ageFrom must exceed 1 and ageTo must be below
     * 999 to be shown (1..999 gives act_age_all, 18..999 "from 18", 0..65 "until 65").
     */
    override fun invoke(activity: Activity): UIContent {
        val ageFrom = activity.ageFrom?.takeIf { it > 1 }
        val ageTo = activity.ageTo?.takeIf { it < 999 }
        val ageText = if (ageFrom != null && ageTo != null) {
            resources.getString(R.string.act_age_from_to, ageFrom.toInt(), ageTo.toInt())
        } else if (ageFrom != null) {
            resources.getString(R.string.act_age_from, ageFrom.toInt())
        } else if (ageTo != null) {
            resources.getString(R.string.act_age_until, ageTo.toInt())
        } else {
            resources.getString(R.string.act_age_all)
        }
        // Gender text follows the enum order: man, woman, all.
        val genderText = when (activity.gender.ordinal) {
            0 -> resources.getString(R.string.act_gender_man_text)
            1 -> resources.getString(R.string.act_gender_woman_text)
            2 -> resources.getString(R.string.act_gender_all_text)
            else -> throw NoWhenBranchMatchedException()
        }
        // The frequency wording depends on the execution frequency, the monthly submission cap and
        // whether the activity is required once, all decided inside that use case.
        val frequencyDescription = generateFrequencyDescriptionUseCase
            .getFrequencyDescription(activity.frequencyOfExecution, activity.maxSubmissionsCalendarMonth, activity.isRequiredOnce)
        // toString() is applied to whatever the formatter returns, so UIContent receives a String.
        val pointsOrAmount = formatPointsOrAmountUseCase
            .getFormattedPointsAndAmountWithUnit(activity.pointsReward, activity.amount).toString()
        // Arguments are positional, so their order must match the UIContent constructor; the last
        // two are always passed as null here.
        return UIContent(
            getDateDescription(activity), ageText, genderText, frequencyDescription, pointsOrAmount,
            activity.category.iconResId, activity.activityName, activity.activityDescription, activity.isPictureRequired,
            activity.isFreeTextRequired, activity.freeTextPlaceholder, null, null
        )
    }
}
