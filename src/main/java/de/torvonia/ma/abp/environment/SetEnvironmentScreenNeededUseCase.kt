package de.torvonia.ma.abp.environment

/**
 * Bound to IsEnvironmentScreenNeededHolder, which holds the flag.
 */
interface SetEnvironmentScreenNeededUseCase
