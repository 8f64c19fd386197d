/*
 * Wraps the gender check alone in a Single that is evaluated on subscription, so a caller can
 * flatMap insured data straight into one gender result.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Versicherter

import io.reactivex.Single
import io.reactivex.functions.Function

class ValidateOnlyGenderFunction(
    private val impl: ValidateActivityFrontendUseCaseImpl,
    private val activityDto: ActivityDto.Activity,
) : Function<Versicherter, Any> {
    override fun apply(insured: Versicherter) =
        Single.fromCallable(
            GenderRequirementCheck(
                activityDto.gender,
                insured
            )
        )
}
