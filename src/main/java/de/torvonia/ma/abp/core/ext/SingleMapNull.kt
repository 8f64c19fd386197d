package de.torvonia.ma.abp.core.ext

import io.reactivex.Maybe
import io.reactivex.functions.Function

/**
 * A function that can be used with [Single.flatMapMaybe] to filter out `null` mapping results.
 */
class SingleMapNull<I : Any, R : Any>(private val mapper: (List<I>) -> R?) : Function<List<I>, Any> {
    /**
     * A null mapper result becomes an empty Maybe instead of an emission.
     */
    override fun apply(list: List<I>): Any = mapper(list)?.let { Maybe.just(it) } ?: Maybe.empty<R>()
}
