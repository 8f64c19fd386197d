/*
 * Ties the master controller to the whole app process, resuming it when the process comes to the
 * foreground and pausing it when the process goes to the background.
 */
package de.torvonia.common.security.selrira.kobilmanager.domain.mastercontroller

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import controller.MasterControllerProvider
import timber.log.Timber

class MasterControllerLifecycleDelegate(private val masterController : MasterControllerProvider) : DefaultLifecycleObserver {

    init {
        // Follow the process lifecycle so the master controller is resumed and suspended with the app.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * ProcessLifecycleOwner sends onStart when the first activity starts, and at registration if
     * the process is already started.
     */
    override fun onStart(owner: LifecycleOwner) {
        Timber.tag("Selrira:MasterControllerLifecycleDelegate").v("Resume MasterController")
        masterController.controller.resume()
    }

    /**
     * ProcessLifecycleOwner sends onStop with a delay after the last activity stops, so quick
     * configuration changes do not pause the controller.
     */
    override fun onStop(owner: LifecycleOwner) {
        Timber.tag("Selrira:MasterControllerLifecycleDelegate").v("Suspend MasterController")
        masterController.controller.pause()
    }
}
