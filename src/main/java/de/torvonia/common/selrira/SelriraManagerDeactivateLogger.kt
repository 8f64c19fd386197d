/*
 * Logs a debug line once the user check has passed and the deactivation wait is subscribed.
 */
package de.torvonia.common.selrira

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

object SelriraManagerDeactivateLogger : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        Timber.d("Deactivate user...")
    }
}
