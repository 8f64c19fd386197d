/*
 * Wraps a Kotlin function as an RxJava Function so it can be passed to flatMap.
 */
package de.torvonia.ma.abp.onboarding.login

import io.reactivex.functions.Function

class RxFunctionAdapter<T : Any, R : Any>(
    val function: (T) -> R
) : Function<T, R> {
    override fun apply(t: T): R = function.invoke(t)
}
