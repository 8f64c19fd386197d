package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin function to an RxJava [Function].
 */
class FunctionWrapper<T : Any>(val function: (T) -> T?) : Function<T, T?> {

    @Throws(Exception::class)
    override fun apply(t: T): T? {
        // A null result is returned as is; RxJava 2 operators reject null values.
        return function.invoke(t)
    }
}
