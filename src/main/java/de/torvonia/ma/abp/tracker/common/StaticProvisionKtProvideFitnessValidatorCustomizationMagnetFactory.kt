/*
 * A Magnet instance factory that builds a FitnessValidator from the insurer customization found in
 * the scope. create reads the single Customization and loads its insurer customization and fitness
 * section. It throws IllegalArgumentException if either of these is missing. It then maps the
 * step, calorie and heart-rate settings into a FitnessConfigurationDTO. getType reports
 * FitnessValidator as the produced type.
 */
package de.torvonia.ma.abp.tracker.common

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.Fitness
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.tracker.common.validation.FitnessConfigurationDTO
import de.torvonia.ma.abp.tracker.common.validation.FitnessValidator

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideFitnessValidatorCustomizationMagnetFactory : InstanceFactory<FitnessValidator>() {
    override fun create(scope: Scope): FitnessValidator {
        val customization: Customization = (scope as MagnetScope).getSingle(
            Customization::class.java,
            ""
        )
        val loadedCustomization = customization.loadInsurerCustomization() ?: throw java.lang.IllegalArgumentException(
            "cannot be null"
        )
        val insurerCustomization: InsurerCustomization = loadedCustomization
        // Only a missing fitness section is fatal here. If the steps, calories or heartrate
        // subsections are absent, their thresholds and intervals become 0. A present interval is
        // converted, so an interval of 30 becomes 30000L.
        val fitnessCustomization : Fitness = insurerCustomization.fitness ?: throw java.lang.IllegalArgumentException(
            "customization has invalid configuration"
        )
        // Intervals are configured in seconds; the validator expects milliseconds.
        return FitnessValidator(FitnessConfigurationDTO(
            fitnessCustomization.steps?.minSteps ?: 0,
            fitnessCustomization.calories?.minCalories ?: 0,
            (fitnessCustomization.calories?.interval ?: 0) * 1000L,
            fitnessCustomization.heartrate?.minHeartrate ?: 0,
            (fitnessCustomization.heartrate?.interval ?: 0) * 1000L
        ))
    }

    companion object {
        @JvmStatic
        fun getType(): Class<*> {
            return FitnessValidator::class.java
        }
    }
}
