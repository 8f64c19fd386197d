/*
 * Error callback that logs any throwable from a map-state stream through Timber.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import timber.log.Timber

object MapStateRequestErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
