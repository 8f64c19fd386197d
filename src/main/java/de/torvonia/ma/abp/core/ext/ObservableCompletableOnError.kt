package de.torvonia.ma.abp.core.ext

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function

class ObservableCompletableOnError<T : Any, R : Any>(private val source: (Throwable) -> Completable) : Function<Throwable, Any> {
    /**
     * Runs the Completable, then re-signals e; a Completable error replaces e.
     */
    override fun apply(e: Throwable): Any = source(e).andThen(Observable.error<T>(e))
}
