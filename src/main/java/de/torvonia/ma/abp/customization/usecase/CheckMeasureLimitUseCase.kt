/*
 * Decides whether a Police is affected by the measure limit today, which holds only when its
 * einschreibeBeginn lies before the current year and today is on or before the insurer's
 * limitOfThisYear.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentGermanDateTime
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDate
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Police
import java.time.temporal.TemporalAdjusters

class CheckMeasureLimitUseCase(
    private val timeProvider: TimeProvider,
    private val customization: Customization
) {

    fun isTodayMeasureLimitAffected(police: Police): Boolean {
        val insurance = customization.loadInsurerCustomization()

        val today = timeProvider.getCurrentGermanDateTime().toLocalDate()
        val firstDayOfCurrentYear = today.with(TemporalAdjusters.firstDayOfYear())

        // A missing einschreibeBeginn counts as not before, so the result is false.
        val isEinschreibeBeginnBeforeCurrentYear =
            police.einschreibeBeginn?.toLocalDate()?.isBefore(firstDayOfCurrentYear)
                ?: false

        if (isEinschreibeBeginnBeforeCurrentYear) {
            // Throws IllegalArgumentException when no insurer customization or limit is loaded,
            // but only on this path.
            val lastDayBeforeMeasureLimitOfCurrentYear = requireNotNull(insurance?.measureLimit?.limitOfThisYear)
            return today >= firstDayOfCurrentYear &&
                    today <= lastDayBeforeMeasureLimitOfCurrentYear
        }
        return false
    }
}
