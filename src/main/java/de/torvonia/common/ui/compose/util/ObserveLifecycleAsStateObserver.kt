/*
 * Declares a file-private lifecycle event observer with no constructor parameters whose
 * onStateChanged throws NullPointerException for any event.
 */
package de.torvonia.common.ui.compose.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class ObserveLifecycleAsStateObserver(
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        throw NullPointerException()
    }
}
