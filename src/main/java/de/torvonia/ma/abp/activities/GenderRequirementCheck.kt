/*
 * Checks the insured person's recorded gender against the gender an activity requires.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Versicherter

import java.util.concurrent.Callable

internal class GenderRequirementCheck(
    private val activityRequiredGender: ActivityDto.Gender,
    private val insured: Versicherter,
) : Callable<ActivityValidationResult> {
    override fun call(): ActivityValidationResult =
        if (activityRequiredGender.value.toInt() == 3 || insured.mcGeschlecht != null && activityRequiredGender.value == insured.mcGeschlecht) {
            ActivityValidationResult.ConditionFulfilled
        } else if (activityRequiredGender.value.toInt() == 1) {
            ActivityValidationResult.OnlyMen
        } else {
            ActivityValidationResult.OnlyWomen
        }
}
