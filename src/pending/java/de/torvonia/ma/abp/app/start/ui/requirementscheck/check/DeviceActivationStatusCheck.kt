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
        // An unactivated device always requires interaction, without calling the status-change
        // check.
        return isDeviceActivatedUseCase.isDeviceActivated().flatMap {
            if (it.not()) {
                true.let { Single.just(it) }
            } else {
                // For an activated device, interaction is required only when the result reports
                // activated as true; null data or a null flag counts as false.
                checkForActivationStatusChangeUseCase()
                    .map { it.data?.activated == true }
            }
        }
    }

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        // The first group of screens is returned with no direction; the second group is returned
        // with NEW_HISTORY.
        return observeViewStateUseCase.navigateToProperSelriraScreen()
            .map { selriraScreen ->
                when (selriraScreen) {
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
