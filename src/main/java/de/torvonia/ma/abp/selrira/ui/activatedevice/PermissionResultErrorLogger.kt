/*
 * Logs whatever throwable it is given at error level through Timber.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

import timber.log.Timber

private object PermissionResultErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
