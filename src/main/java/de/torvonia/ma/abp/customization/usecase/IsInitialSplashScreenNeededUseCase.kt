package de.torvonia.ma.abp.customization.usecase

/**
 * Bound to IsInitialSplashScreenNeededHolder, which holds the flag.
 */
interface IsInitialSplashScreenNeededUseCase
