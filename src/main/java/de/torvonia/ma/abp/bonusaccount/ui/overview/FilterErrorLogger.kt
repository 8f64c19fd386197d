/*
 * Error handler for the filtered paging subscription in wireUp; logs through Timber.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import timber.log.Timber

internal object FilterErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
