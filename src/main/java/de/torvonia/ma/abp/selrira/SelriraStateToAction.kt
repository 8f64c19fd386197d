package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.core.android.ui.webview.mapLibraryError
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason
import de.torvonia.ma.abp.selrira.preferences.SelriraState

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Maps the stored activation state to an action; returns a Single so the FINISHED branch can wait
 * for the asynchronous permission check.
 */
internal class SelriraStateToAction(
    private val manager: ActivationStatusManager
) : Function<SelriraState, Single<SelriraAction>> {

    // Every state goes to the phone permission check: with the permission, the SDK session is
    // initialised (the SDK needs the permission for it) as in unnamed/SelriraActivationStatusMapper 1,
    // for a finished activation before the SDK says whether it still holds, for an unactivated
    // device so that its activation finds the SDK ready. Without it only a finished activation
    // asks for the permission.
    override fun apply(state: SelriraState): Single<SelriraAction> =
        // An error from the permission check propagates unchanged, because flatMap only handles a
        // successful result.
        manager.checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira()
            .flatMap { hasPermission ->
                if (hasPermission) {
                    val useCase = manager.isDeviceActivationRequiredUseCase
                    useCase.selriraManager.reinitializeSelriraSession()
                        .andThen(useCase.isDeviceActivationRequired())
                        .mapLibraryError()
                        .flatMap { required ->
                            if (required || state != SelriraState.FINISHED) {
                                Single.just(SelriraAction.Start(SelriraStartReason.NOT_ACTIVATED))
                            } else {
                                manager.checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira().map(PermissionResultMapper)
                            }
                        }
                        .onErrorResumeNext(ErrorToStartAction)
                } else if (state == SelriraState.FINISHED) {
                    Single.just(SelriraAction.Start(SelriraStartReason.PERMISSION_MISSING))
                } else {
                    Single.just(SelriraAction.Start(SelriraStartReason.NOT_ACTIVATED))
                }
            }

}
