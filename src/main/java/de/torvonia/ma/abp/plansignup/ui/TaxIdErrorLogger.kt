/*
 * Logs each error from the tax id state subscription through Timber at error level.
 */
package de.torvonia.ma.abp.plansignup.ui

import timber.log.Timber

internal object TaxIdErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
