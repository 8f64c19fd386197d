package de.torvonia.ma.abp.core.ext

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Like [Observable.doOnNext], but called on the last item.
 */
class ObservableDoOnLast<T : Any, R : Any>(private val sideEffect: (T) -> Unit) : Function<Observable<T>, Any> {

    override fun apply(stream: Observable<T>): Any {

        // Both branches subscribe to stream, so a cold source runs twice. An empty stream never
        // calls sideEffect.
        val everythingButLast = stream.skipLast(1)
        val last = stream.takeLast(1).doOnNext { sideEffect(it) }
        return everythingButLast.mergeWith(last)

    }
}
