/*
 * Computes the insured person's age in the German time zone and compares it with an inclusive age
 * range. It returns the first bound that is not met, or ConditionFulfilled.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.android.ui.webview.getCurrentGermanDateTime
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.Callable

internal class AgeRequirementCheck(
    private val impl: ValidateActivityFrontendUseCaseImpl,
    private val birthdayDate: Date,
    private val ageFrom: Short,
    private val ageTo: Short,
) : Callable<ActivityValidationResult> {
    override fun call(): ActivityValidationResult {
        // ChronoUnit.YEARS counts only completed years, so a birthday still one day ahead leaves
        // the age at the lower value.
        val age = ChronoUnit.YEARS.between(
            Instant.ofEpochMilli(birthdayDate.time).atZone(impl.dateTimeProvider.getGermanZoneID()),
            impl.dateTimeProvider.getCurrentGermanDateTime()
        )
        // Both bounds are inclusive: with ageFrom 18 and ageTo 65, ages 18 and 65 pass, and 17
        // yields TooYoung(18).
        return when {
            age < ageFrom -> {
                ActivityValidationResult.TooYoung(ageFrom)
            }
            age > ageTo -> {
                ActivityValidationResult.TooOld(ageTo)
            }
            else -> {
                ActivityValidationResult.ConditionFulfilled
            }
        }
    }
}
