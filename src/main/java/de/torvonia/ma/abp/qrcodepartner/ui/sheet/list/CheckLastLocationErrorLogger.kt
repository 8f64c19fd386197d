/*
 * Logs any throwable it receives through Timber at error level.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import io.reactivex.functions.Consumer
import timber.log.Timber

private object CheckLastLocationErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Timber.e(t)
    }

}
