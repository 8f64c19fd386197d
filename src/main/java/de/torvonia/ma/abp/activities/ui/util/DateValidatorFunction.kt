/*
 * Maps an insurer customization to its police, loaded by tarifId through the factory's police
 * repository, and then to a SubmitDateValidationLogic for the held activity.
 */
package de.torvonia.ma.abp.activities.ui.util

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization

import io.reactivex.functions.Function

class DateValidatorFunction(val factory: SubmitDateValidatorFactoryImpl,
                            val activity: ActivityDto.Activity) : Function<InsurerCustomization, Any> {

    /**
     * The result is typed Any although it holds the mapped stream, so getDateValidator casts it.
     */
    override fun apply(insurerCustomization: InsurerCustomization): Any =
            factory.policeRepository.getPolicePreferringCachedVersion(insurerCustomization.tarifId)
                    .map(ValidationLogicFunction(this, insurerCustomization))
}
