package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate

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
     * Throws DateTimeException when month or day is out of range. That includes the default 0 and
     * 29 February in a non-leap year. The year comes from the system clock.
     */
    val limitOfThisYear: LocalDate
        get() {
            val currentYear = LocalDate.now().year
            return LocalDate.of(currentYear, month, day)
        }
}
