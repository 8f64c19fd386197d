package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Bundles the preferences and use cases that SelriraStateToAction reads through a single reference.
 */
class ActivationStatusManager(
    val selriraPreferences: SelriraPreferences,
    val isDeviceActivationRequiredUseCase: IsDeviceActivationRequiredUseCase,
    val checkPhonePermissionUseCase: CheckPhonePermissionUseCase
) {
    /** What the stored activation state asks for: skip the activation flow or start it, and why. */
    fun decideSelriraAction(): Single<SelriraAction> =
        selriraPreferences.getSelriraState().flatMap(SelriraStateToAction(this))

    /** The action for the current activation state, as the activation screens observe it. */
    fun observeSelriraAction(): Observable<SelriraAction> = decideSelriraAction().toObservable()
}
