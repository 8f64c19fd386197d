/*
 * Runs the Completable built from a value, then emits that same value as a one-item Maybe.
 */
package de.torvonia.ma.abp.core.ext

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.functions.Function

class MaybeCompletableOnSuccess<T : Any, R : Any>(private val source: (T) -> Completable) : Function<T, Any> {
    override fun apply(t: T): Any = source(t).andThen(Maybe.just(t))
}
