/*
 * A sealed optional value, either None or Some wrapping an element; element() unwraps it and gives
 * null for None.
 */
package de.torvonia.ma.abp.core.rxjava

sealed class Optional<out T> {
    object None : Optional<Nothing>()
    data class Some<out T>(val element: T) : Optional<T>()

    fun element(): T? {
        return when (this) {
            is None -> null
            is Some -> element
        }
    }
}
