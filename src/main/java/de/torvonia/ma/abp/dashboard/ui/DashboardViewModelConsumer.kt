/*
 * Adapts a Kotlin lambda to RxJava's `Consumer`, passing each item straight to it.
 */
package de.torvonia.ma.abp.dashboard.ui

import io.reactivex.functions.Consumer

internal class DashboardViewModelConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        return function.invoke(t)
    }

}
