package de.torvonia.ma.abp.core.ext

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Like [Observable.doOnNext], but called on the last item.
 */
class ObservableDoOnLast<T : Any, R : Any>(private val sideEffect: (T) -> Unit) : Function<Observable<T>, Any> {

    override fun apply(stream: Observable<T>): Any {

        // Both branches share a single subscription to stream. An empty stream never
        // calls sideEffect.
        return stream.publish { shared: Observable<T> ->
            val everythingButLast = shared.skipLast(1)
            val last = shared.takeLast(1).doOnNext { sideEffect(it) }
            everythingButLast.mergeWith(last)
        }

    }
}
