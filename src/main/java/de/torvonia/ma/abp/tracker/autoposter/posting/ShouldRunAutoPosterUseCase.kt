package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager

/**
 * Only bundles dependencies; IsAnyConnectedErrorMapper reads explainTrackerErrorUseCase from it.
 */
class ShouldRunAutoPosterUseCase(
    val fitnessTrackerManager: FitnessTrackerManager,
    val explainTrackerErrorUseCase: ExplainTrackerErrorUseCase,
    val networkManager: NetworkManager
)
