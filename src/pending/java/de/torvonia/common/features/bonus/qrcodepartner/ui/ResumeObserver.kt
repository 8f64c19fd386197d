/*
 * Forwards each ON_RESUME event of the observed owner to the QrCodeScreenViewModel as
 * QrCodeScreenAction.RESUME and ignores all other events.
 */
package de.torvonia.common.features.bonus.qrcodepartner.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class ResumeObserver(private val onResumeReceived: QrCodeScreenViewModel) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResumeReceived.dispatch(QrCodeScreenAction.RESUME)
        }
    }
}
