/*
 * Wraps a consumer so that any non-fatal throwable it raises is logged and swallowed instead of
 * reaching the caller.
 */
package de.torvonia.ma.abp.selrira.ui

import io.reactivex.exceptions.Exceptions

import timber.log.Timber

internal class SubscribeKeepActiveLambda<T : Any>(private val consumer: (T) -> Unit) : (T) -> Unit {
    override fun invoke(it: T) {
        try {
            consumer.invoke(it)
        } catch (e: Throwable) {
            // fatal errors are rethrown, all others are only logged
            Exceptions.throwIfFatal(e)
            // Returns normally after logging, so the caller carries on.
            Timber.wtf(e, "error in consumption of emission")
        }
    }
}
