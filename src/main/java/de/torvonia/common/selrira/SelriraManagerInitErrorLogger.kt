/*
 * Logs errors thrown by the init action with Timber before they propagate further.
 */
package de.torvonia.common.selrira

import io.reactivex.functions.Consumer
import timber.log.Timber

object SelriraManagerInitErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t, "Error initialising Selrira SDK!")
    }
}
