/*
 * Reports whether the loaded insurer customization offers fitness tracking and logs the answer. It
 * is true only when fitness and its massnahmeId are present and the ID is non-empty.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.Customization
import timber.log.Timber

class IsFitnessTrackingSupportedUseCaseImpl(
    private val customization: Customization
) : IsFitnessTrackingSupportedUseCase {

    override fun isFitnessTrackingSupported(): Boolean {
        // Throws IllegalStateException when no insurer customization is loaded, rather than
        // answering false.
        val insurerCustomization = customization.loadInsurerCustomization()
            ?: throw IllegalStateException("Insurer customization must be set to check if fitness tracking is enabled")

        val isFitnessTrackingSupported = !insurerCustomization.fitness?.massnahmeId.isNullOrEmpty()

        Timber.tag("FitnessTracking").d("Fitness tracking supported: $isFitnessTrackingSupported")

        return isFitnessTrackingSupported
    }
}
