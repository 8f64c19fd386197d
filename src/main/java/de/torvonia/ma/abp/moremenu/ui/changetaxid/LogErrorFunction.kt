/*
 * Logs errors from wireUp's subscription with Timber at error level.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

import timber.log.Timber

internal object LogErrorFunction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {

        Timber.e(throwable)
    }

}
