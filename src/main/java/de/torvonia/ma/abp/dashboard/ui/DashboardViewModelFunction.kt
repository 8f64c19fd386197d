/*
 * Adapts a Kotlin lambda to RxJava's `Function`; `apply` returns the lambda's result for a
 * non-null input.
 */
package de.torvonia.ma.abp.dashboard.ui

import io.reactivex.functions.Function

internal class DashboardViewModelFunction<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function.invoke(t)
    }

}
