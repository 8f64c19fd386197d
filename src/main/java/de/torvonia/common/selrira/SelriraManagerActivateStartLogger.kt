/*
 * Logs a debug line when an activation Single is subscribed, before the SDK call starts.
 */
package de.torvonia.common.selrira

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

object SelriraManagerActivateStartLogger : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        Timber.d("Activating Selrira user...")
    }
}
