/*
 * Logs failures of the permission-result stream that triggers location updates through Timber.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

import timber.log.Timber

object WirePermissionStateErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
