/*
 * Decides whether the start flow must show an activation step, and which one.
 * isInteractionRequired branches on activation: for an activated device only a missing phone
 * permission counts, otherwise four conditions from the app-code, local-files and
 * activation-status use cases must all hold. promptResult asks the view-state use case for the
 * screen and pairs it with a navigation direction chosen by the screen's kind.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImpl
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.selrira.activation.ObserveViewStateUseCase
import de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase

import io.reactivex.Single

class DeviceActivationStatusCheck(
    private val checkForActivationStatusChangeUseCase: CheckForActivationStatusChangeUseCase,
    private val checkAppCodeUseCase: CheckAppCodeUseCase,
    private val localFilesConfiguredStateUseCase: LocalFilesConfiguredStateUseCaseImpl,
    private val observeViewStateUseCase: ObserveViewStateUseCase,
    private val isDeviceActivatedUseCase: IsDeviceActivatedUseCase,
    private val checkPhonePermissionUseCase: CheckPhonePermissionUseCase,
) : Check() {
    override val id: ID
        get() = ID.CHECK_ACTIVATION_STATUS

    public override fun isInteractionRequired(): Single<Boolean> {
        // As unnamed/ActivationCheckFunction 1: an activated device asks again only for the phone
        // permission the SDK needs; an unactivated one asks once the app code is set and unlocked,
        // local storage is decided and the SDK's state calls for a step.
        return isDeviceActivatedUseCase.isDeviceActivated().flatMap { activated ->
            if (activated) {
                // The value is inverted so that a granted permission means no interaction.
                checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira().map { !it }
            } else {
                // Single.zip subscribes to all four sources and emits only after each succeeds,
                // and an error in any of them fails the whole result. For example, a set code,
                // unlocked storage and configured files with an unchanged state give false.
                Single.zip(
                    checkAppCodeUseCase.isAppCodeSet(),
                    checkAppCodeUseCase.isStorageLocked().map { !it },
                    Single.fromCallable { localFilesConfiguredStateUseCase.isLocalFilesConfigured },
                    checkForActivationStatusChangeUseCase.activationStatusManager.decideSelriraAction()
                        .map(checkForActivationStatusChangeUseCase.isStateChanged)
                ) { appCodeSet, unlocked, localFilesConfigured, stateChanged ->
                    appCodeSet && unlocked && localFilesConfigured && stateChanged
                }
            }
        }
    }

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return observeViewStateUseCase.navigateToProperSelriraScreen()
            .map { selriraScreen ->
                when (selriraScreen as ActivationModule) {
                    ActivationModule.GoToMeineAok,
                    ActivationModule.GoToSettings,
                    is ActivationModule.ActivateDevice,
                    ActivationModule.ActivationFailed -> selriraScreen to null

                    is ActivationModule.RequestCode,
                    ActivationModule.CodeSentByEmail,
                    ActivationModule.CodeSentByPost,
                    ActivationModule.PromptActivation,
                    ActivationModule.DeviceActivated,
                    is ActivationModule.PermissionMissing -> selriraScreen to NavDirection.NEW_HISTORY
                }
            }
    }
}
