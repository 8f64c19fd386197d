package de.torvonia.ma.abp.dashboard.usecase

import android.content.res.Resources

import de.torvonia.ma.abp.tracker.autoposter.ManualFitnessProvidedUseCase

/**
 * It has no members of its own. Both dependencies are public properties.
 */
open class CreateActivitiesPopupUseCaseImpl(
    val manualFitnessProvidedUseCase: ManualFitnessProvidedUseCase, val resources: Resources
)
