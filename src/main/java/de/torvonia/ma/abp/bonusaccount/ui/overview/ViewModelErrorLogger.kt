/*
 * Error handler for the state-updating subscriptions in wireUp; logs through Timber.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import timber.log.Timber

internal object ViewModelErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
