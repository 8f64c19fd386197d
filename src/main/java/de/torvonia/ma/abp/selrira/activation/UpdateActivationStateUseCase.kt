/*
 * Marks the activation as finished in the preferences once the flow reaches DeviceActivated. Every
 * other step leaves the stored state as it is and returns an already completed Completable.
 */
package de.torvonia.ma.abp.selrira.activation

import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import io.reactivex.Completable
import javax.inject.Inject

open class UpdateActivationStateUseCase @Inject constructor(private val activationStatusManager: ActivationStatusManager) {

    fun updateActivationState(current: SelriraStep): Completable {
        return if (current is SelriraStep.DeviceActivated) {
            activationStatusManager.selriraPreferences.setSelriraState(SelriraState.FINISHED)
        } else {
            Completable.complete()
        }
    }

}
