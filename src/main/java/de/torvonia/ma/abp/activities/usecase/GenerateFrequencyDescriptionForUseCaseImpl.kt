/*
 * Turns a yearly activity count and an optional monthly submission number into one localized
 * frequency label. The once flag wins first, and a null count gives the unknown label. When the
 * count is below one and the monthly number lies in 1..30 but differs from the rounded reciprocal
 * of the count, the per-month and per-year strings are joined with a comma. Otherwise one label is
 * chosen: once per year, submissions per year, once in N years, or unknown.
 */
package de.torvonia.ma.abp.activities.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.activities.R
import kotlin.math.roundToInt
import java.math.BigDecimal
import kotlin.ranges.IntRange

internal class GenerateFrequencyDescriptionForUseCaseImpl(
        private val resources: Resources
) : GenerateFrequencyDescriptionUseCase {

    companion object {
        @JvmField
        val VALID_MONTHLY_SUBMISSION_RANGE = IntRange(1, 30)
    }

    override fun getFrequencyDescription(numberOfActivitiesPerYear: BigDecimal?, monthlySubmissain: Int?, isOnce: Boolean): String {

        val freq = if (isOnce) {
            resources.getString(R.string.act_frequency_once)
        } else if (numberOfActivitiesPerYear != null) {
            // Float reciprocal, rounded: 0.25 gives 4 and 0.3 gives 3.33, so 3; a count of zero
            // divides to Infinity, which rounds to Int.MAX_VALUE.
            val impliedNumberOfMonthlySubmissions = (1 / (numberOfActivitiesPerYear.toFloat())).roundToInt()
            if (monthlySubmissain != null && VALID_MONTHLY_SUBMISSION_RANGE.contains(monthlySubmissain) && numberOfActivitiesPerYear < BigDecimal.valueOf(1) && impliedNumberOfMonthlySubmissions != monthlySubmissain) {
                val perMonth = resources.getString(R.string.act_frequency_per_month, monthlySubmissain)
                val perYear = resources.getString(R.string.act_frequency_per_year, impliedNumberOfMonthlySubmissions)

                "$perMonth, $perYear"
            } else {
                // toInt truncates, so any count from 1 up to below 2, such as 1.9, takes this
                // branch.
                if (numberOfActivitiesPerYear.toInt() == 1) {
                    resources.getString(R.string.act_frequency_once_per_year)
                } else if (monthlySubmissain != null && VALID_MONTHLY_SUBMISSION_RANGE.contains(monthlySubmissain) && impliedNumberOfMonthlySubmissions == monthlySubmissain) {
                    resources.getString(R.string.act_frequency_number_of_submissions_per_year, impliedNumberOfMonthlySubmissions)
                } else if (numberOfActivitiesPerYear > 1.toBigDecimal()) {
                    resources.getString(R.string.act_frequency_once_in_years, numberOfActivitiesPerYear.toInt())
                } else {
                    resources.getString(R.string.act_frequency_unknown)
                }
            }
        } else {
            resources.getString(R.string.act_frequency_unknown)
        }
        return freq
    }
}
