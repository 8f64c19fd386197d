/*
 * Holds the auto-poster preferences together with a time provider.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.TimeProvider

open class ManualFitnessProvidedUseCase(
    val preferences: FitnessAutoPosterPreferences,
    val timeProvider: TimeProvider
)
