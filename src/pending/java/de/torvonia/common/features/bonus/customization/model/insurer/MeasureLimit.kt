/*
 * Holds an insurer's measure limit texts and a day and month, and turns them into a date in the
 * current year.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.Json
import de.JsonClass
import java.time.LocalDate
import java.time.YearMonth

/**
 * Texts default to null, and month and day default to 0, which the date getter clamps to January
 * 1st.
 */
@JsonClass(generateAdapter = true)
data class MeasureLimit(
    @Json(name = "massnahmenLimitText")
    val massnahmenLimitText: String? = null,
    @Json(name = "fitnesstrackerLimitText")
    val fitnessTrackerLimitText: String? = null,
    @Json(name = "massnahmenLimitInfoText")
    val massnahmenLimitInfoText: String? = null,
    @Json(name = "month")
    val month: Int = 0,
    @Json(name = "day")
    val day: Int = 0,
) {
    /**
     * Creates a date from the limit's day and month and the current year.
     */
    val date: LocalDate
        get() {
            // The year is read from the system clock on every access, and the month is clamped, so
            // 0 becomes 1 and 15 becomes 12.
            val yearMonth = YearMonth.of(LocalDate.now().year, month.coerceIn(1, 12))
            // The day is clamped to the month's length, so day 31 in a non-leap February gives the
            // 28th.
            return yearMonth.atDay(day.coerceIn(1, yearMonth.lengthOfMonth()))
        }
}
