package de.torvonia.ma.abp.selrira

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

    // Only a finished activation goes on to the phone permission check.
    override fun apply(state: SelriraState): Single<SelriraAction> = when (state) {
        // An error from the permission check propagates unchanged, because flatMap only handles a
        // successful result.
        SelriraState.FINISHED -> manager.checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira()
            .flatMap { hasPermission ->
                if (hasPermission) {
                    Single.just(SelriraAction.Skip)
                } else {
                    Single.just(SelriraAction.Start(SelriraStartReason.PERMISSION_MISSING))
                }
            }
        else -> Single.just(SelriraAction.Start(SelriraStartReason.NOT_ACTIVATED))
    }

}
