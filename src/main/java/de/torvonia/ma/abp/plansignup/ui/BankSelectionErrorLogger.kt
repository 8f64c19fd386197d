/*
 * Logs each error from the bank selection state subscription through Timber at error level.
 */
package de.torvonia.ma.abp.plansignup.ui

import timber.log.Timber

internal object BankSelectionErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
