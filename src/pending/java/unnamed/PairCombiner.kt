/*
 * Combines two values into a Kotlin Pair in argument order, for example in zip, through one shared
 * instance.
 */
package unnamed

import io.reactivex.functions.BiFunction

private class PairCombiner private constructor() : BiFunction<Any, Any, Pair<Any, Any>> {

    override fun apply(
        t: Any,
        u: Any
    ): Pair<Any, Any> {
        return Pair(t, u)
    }

    companion object {
        val INSTANCE = PairCombiner()
    }
}
