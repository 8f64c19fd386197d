/*
 * Holds a measure-limit checker and a time provider; declares no methods.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.core.TimeProvider

class ValidMassnahmenCheckUseCase(
    val checkMeasureLimitUseCase: CheckMeasureLimitUseCase,
    val timeProvider: TimeProvider
)
