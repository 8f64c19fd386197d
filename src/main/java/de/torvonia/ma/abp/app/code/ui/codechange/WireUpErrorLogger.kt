/*
 * Logs errors from the biometric result subscription created in wireUp through Timber.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import timber.log.Timber

class WireUpErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
