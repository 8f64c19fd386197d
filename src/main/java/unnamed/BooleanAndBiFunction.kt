package unnamed

import io.reactivex.functions.BiFunction

/** Combines two Boolean values with a logical AND; all known ids behave the same. */
class BooleanAndBiFunction<T1 : Any, T2 : Any, R : Any>(private val id: Int) : BiFunction<T1, T2, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T1, u: T2): R {
        when (id) {
            // u is cast before t, so a non-Boolean u fails first.
            0, 1, 2, 3 -> {
                val second = u as Boolean
                return ((t as Boolean) && second) as R
            }
            else -> throw NullPointerException()
        }
    }
}
