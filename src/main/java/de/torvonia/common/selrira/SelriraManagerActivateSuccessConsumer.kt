/*
 * Runs after a successful activation mapping and clears the listener's
 * activationOfDeviceOrAppRequired flag; failing statuses throw earlier and leave the flag set.
 */
package de.torvonia.common.selrira

import io.reactivex.functions.Consumer
import timber.log.Timber

class SelriraManagerActivateSuccessConsumer(private val manager: SelriraManager) :
    Consumer<SelriraManagerInterface.ActivationResult> {
    override fun accept(activationResult: SelriraManagerInterface.ActivationResult?) {
        Timber.d("Successfully activated user or app.")
        manager.sdkListener.activationOfDeviceOrAppRequired = false
    }
}
