/*
 * Error callbacks for upstream emissions: ignoreAndLog reports the throwable via Timber.wtf,
 * ignore drops it silently.
 */
package unnamed

import timber.log.Timber

enum class UpstreamErrorLogger : (Throwable) -> Unit {
    ignoreAndLog {
        override fun invoke(throwable: Throwable) {
            Timber.wtf(throwable, "upstream error on emission")
        }
    },
    ignore {
        override fun invoke(throwable: Throwable) = Unit
    }
}
