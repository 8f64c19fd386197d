package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.YearMonth

/**
 * Limit texts together with the month and day at which the limit applies each year.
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
     * A month or day out of range (the default 0, 29 February in a non-leap year) is moved into
     * range. The year comes from the system clock.
     */
    val limitOfThisYear: LocalDate
        get() {
            val yearMonth = YearMonth.of(LocalDate.now().year, month.coerceIn(1, 12))
            return yearMonth.atDay(day.coerceIn(1, yearMonth.lengthOfMonth()))
        }
}
