/*
 * Turns the permission-missing screen's two actions into navigation Completables. One is a
 * permission check that moves on to requesting a code only when the phone permission is granted.
 * The other is a settings request that replaces the whole backstack. Nothing is pushed to the
 * view, and each result does nothing until the caller subscribes to it.
 */
package de.torvonia.ma.abp.selrira.ui.permissionmissing

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack

import io.reactivex.Completable

open class DefaultPermissionMissingViewModel(
    private val checkPhonePermissionUseCase: CheckPhonePermissionUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack
) : PermissionMissingViewModel() {

    override fun onAction(action: PermissionMissingViewAction): Completable {
        return when (action) {
            PermissionMissingViewAction.CheckPermission -> {
                checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira()
                    .flatMapCompletable { isGranted ->
                        if (isGranted) {
                            navigatorBackstack.goTo(ActivationModule.RequestCode())
                        } else {
                            // When permission is not granted, this completes without navigating,
                            // so the user stays on this screen until CheckPermission is sent
                            // again.
                            Completable.complete()
                        }
                    }
            }
            PermissionMissingViewAction.OnOpenSettingsClicked -> {
                navigatorBackstack.setNewBackstack(listOf(DashboardModule.Dashboard, ActivationModule.GoToSettings))
            }
        }
    }
}
