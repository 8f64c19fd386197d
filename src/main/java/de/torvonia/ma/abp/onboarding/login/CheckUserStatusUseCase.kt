/*
 * Decides whether the user may go on by fetching their status and matching its region ID to an
 * insurer configuration. Outside demo mode, an inactive status ends the check early. Otherwise the
 * current insurer configuration is checked first. On a mismatch, the root configuration's insurers
 * are searched, and the first match's bundle is updated. Every outcome, stream errors included,
 * ends as a LoginResult value.
 */
package de.torvonia.ma.abp.onboarding.login

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase
import de.torvonia.ma.abp.customization.utils.BundleUpdateResult
import de.torvonia.ma.abp.environment.AppMode
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.repository.StatusRepository
import de.torvonia.ma.abp.repository.exception.EmptyResultSetException

import io.reactivex.Single

import java.io.IOException

import timber.log.Timber

open class CheckUserStatusUseCase(
    private val environment: Environment,
    private val customization: Customization,
    private val updateBundlesUseCase: UpdateBundlesUseCase,
    private val statusRepository: StatusRepository,
    private val persistenceStateManager: PersistenceStateManager,
) {
    open fun checkUserStatus(): Single<LoginResult> =
        statusRepository.requestState()
            .flatMap { status ->
                val inDemoMode = environment.isInAppMode(AppMode.DEMO)
                // A null ogsAktiv counts as inactive, just like false; demo mode skips this check.
                if (!inDemoMode && status.ogsAktiv != true) {
                    return@flatMap Single.just<LoginResult>(LoginResult.Error.OgsActivationCodeWasNotProvided)
                }

                /*
                There are multiple insurer. To which insurer we are attached will be reently determined
                 */
                val realRegionID = status.regionID ?: run {
                    // A missing region ID is only logged; the lookup continues with an empty ID
                    // instead of failing.
                    Timber.e("RegionID is null")
                    ""
                }

                // Example: a region ID of "ABC" stays "ABC" in demo mode but becomes "abc"
                // otherwise, so configured region IDs are matched in that case.
                val regionID =
                    if (inDemoMode) {
                        realRegionID
                    } else {
                        realRegionID.lowercase()
                    }

                val rootConfiguration = customization.loadRootConfiguration()

                val currentInsurerConfiguration = customization.insurerConfiguration
                // If no insurer configuration is loaded yet, the check passes and the user goes on
                // without a bundle update.
                val checkResult =
                    currentInsurerConfiguration == null || currentInsurerConfiguration.regionIds.contains(
                        regionID
                    )

                if (!checkResult) {
                    rootConfiguration?.allInsurers?.let { allInsurers ->
                        for (insurerConfig in allInsurers) {
                            if (insurerConfig.regionIds.contains(regionID)) {
                                // Only the first insurer listing the region is used. A null
                                // packageBaseName makes requireNotNull throw, and onErrorReturn
                                // turns that into BackendIsNotAvailable.
                                return@flatMap updateBundlesUseCase.updateInsurerBundle(
                                    requireNotNull(insurerConfig.packageBaseName)
                                ).map { result ->
                                    when (result) {
                                        is BundleUpdateResult.Ok -> LoginResult.Success
                                        is BundleUpdateResult.Error.Offline -> LoginResult.Error.UserIsOffline
                                        else -> LoginResult.Error.BackendIsNotAvailable
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the root configuration is missing or no insurer lists the
                    // region.
                    Single.just<LoginResult>(LoginResult.Error.BackendIsNotAvailable)
                } else {
                    Single.just<LoginResult>(LoginResult.Success)
                }
            }.onErrorReturn { error ->
                when (error) {
                    is EmptyResultSetException, is IOException ->
                        if (persistenceStateManager.state != 2) {
                            // For data or network errors, a persistence state of 2 reports the
                            // user as offline; any other state reports the backend as unavailable.
                            LoginResult.Error.BackendIsNotAvailable
                        } else {
                            LoginResult.Error.UserIsOffline
                        }
                    else -> {
                        // Other errors are matched by their text: only a message containing
                        // /GKV/OG40-512 maps to the permission error.
                        if (error.message?.contains("/GKV/OG40-512") == true) {
                            LoginResult.Error.UsePersonalInformationPermissionMissing
                        } else {
                            LoginResult.Error.BackendIsNotAvailable
                        }
                    }
                }
            }
}
