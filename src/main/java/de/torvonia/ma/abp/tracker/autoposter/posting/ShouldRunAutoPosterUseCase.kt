package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.Single

/**
 * Only bundles dependencies; IsAnyConnectedErrorMapper reads explainTrackerErrorUseCase from it.
 */
class ShouldRunAutoPosterUseCase(
    val fitnessTrackerManager: FitnessTrackerManager,
    val explainTrackerErrorUseCase: ExplainTrackerErrorUseCase,
    val networkManager: NetworkManager
) {
    /** True when online and a tracker is connected; a tracker error comes explained where it can be. */
    fun shouldRun(): Single<Boolean> =
        if (!networkManager.determineCurrentState()) Single.just(false)
        else fitnessTrackerManager.verifyConnections()
            .onErrorResumeNext { IsAnyConnectedErrorMapper(this).apply(it).cast(Boolean::class.javaObjectType) }
}
