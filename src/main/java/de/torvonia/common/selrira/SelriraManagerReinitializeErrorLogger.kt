/*
 * Logs any error of the reinitialization chain, so errors from the init step are logged twice.
 */
package de.torvonia.common.selrira

import io.reactivex.functions.Consumer
import timber.log.Timber

object SelriraManagerReinitializeErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
