/*
 * Runs the Completable built from an error, then re-emits that same error as a Maybe error.
 */
package de.torvonia.ma.abp.core.ext

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.Function

class MaybeCompletableOnError<T : Any, R : Any>(private val source: (Throwable) -> Completable) : Function<Throwable, Any> {
    override fun apply(t: Throwable): Any = source(t).andThen(Maybe.error<T>(t))
}
