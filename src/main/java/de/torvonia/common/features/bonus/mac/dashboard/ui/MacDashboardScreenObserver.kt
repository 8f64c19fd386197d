/*
 * Listens to lifecycle events of whatever owner it is added to and acts on ON_RESUME alone; every
 * other event is ignored.
 */
package de.torvonia.common.features.bonus.mac.dashboard.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class MacDashboardScreenObserver : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> throw NullPointerException()
            else -> Unit
        }
    }
}
