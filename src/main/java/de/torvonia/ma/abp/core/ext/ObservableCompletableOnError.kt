/*
 * Runs the Completable built from an error, then re-signals that same error as an Observable
 * error.
 */
package de.torvonia.ma.abp.core.ext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

class ObservableCompletableOnError<T : Any, R : Any>(private val source: (Throwable) -> Completable) : Function<Throwable, Any> {
    override fun apply(t: Throwable): Any = source(t).andThen(Observable.error<T>(t))
}
