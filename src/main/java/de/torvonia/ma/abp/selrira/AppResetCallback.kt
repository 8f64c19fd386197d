/*
 * On app reset, deactivates the device only when the stored state is FINISHED and the shared
 * locked-state subject currently holds Unlocked, and then clears the Selrira preferences.
 */
package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.selrira.activation.DeactivateDeviceUseCase
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class AppResetCallback(
    val deactivateDeviceUseCase: DeactivateDeviceUseCase,
    val prefs: SelriraPreferences,
    val lockedStateSubject: BehaviorSubject<SelriraLockedState>
) : AppReset.Callback() {

    /**
     * If the subject has emitted nothing yet, its value is null, which is not Unlocked, so no
     * deactivation is made. If deactivation fails, doOnComplete is skipped and the preferences
     * stay stored.
     */
    override fun onAppReset(): Completable = prefs.getSelriraState()
        .flatMapCompletable { state ->
            // Only an activated and unlocked device gets deactivated
            if (state == SelriraState.FINISHED && lockedStateSubject.value is SelriraLockedState.Unlocked) {
                deactivateDeviceUseCase.deactivateDevice()
            } else {
                Completable.complete()
            }
        }
        .doOnComplete {
            prefs.clearPreferences()
        }

}
