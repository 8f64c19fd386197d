package de.torvonia.ma.abp.core

/** Option type: either [Some] value or [None]. */
sealed class Option<out T> {
    object None : Option<Nothing>()

    /**
     * Allows Some(null) when T is nullable, so Some does not guarantee a value.
     */
    class Some<out T>(val value: T) : Option<T>()
}
