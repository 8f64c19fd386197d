/*
 * Logs errors from the news list subscription through Timber at error level.
 */
package de.torvonia.ma.abp.news.ui.overview

import timber.log.Timber

class ObserveNewsListErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.let(Timber::e)
    }
}
