/*
 * Runs the Completable built from a value, then succeeds with that unchanged value as a Single.
 */
package de.torvonia.ma.abp.core.ext

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class SingleCompletableOnSuccess<T : Any, R : Any>(private val source: (T) -> Completable) : Function<T, Any> {
    override fun apply(t: T): Any = source(t).andThen(Single.just(t))
}
