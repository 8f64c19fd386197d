/*
 * Logs a debug line when a login Single is subscribed, before doLogin runs.
 */
package de.torvonia.common.selrira

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

object SelriraManagerLoginLogger : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        Timber.d("Log-in Selrira user and starting session...")
    }
}
