/*
 * Logs each error it receives through Timber at error level.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import timber.log.Timber

class SubscribeErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
