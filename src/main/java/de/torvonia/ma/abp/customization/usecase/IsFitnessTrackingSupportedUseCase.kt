package de.torvonia.ma.abp.customization.usecase

interface IsFitnessTrackingSupportedUseCase {
    fun isFitnessTrackingSupported(): Boolean
}
