/*
 * Negates a Boolean input as an RxJava Function; the id only picks a branch, and ids 0 to 4 all
 * behave the same way.
 */
package unnamed

import io.reactivex.functions.Function

class BooleanNegationFunction<T : Any, R>(private val id: Int) : Function<T, R> {
    /**
     * The input is cast to Boolean, so a non-Boolean value raises ClassCastException, and any id
     * outside 0 to 4 throws NullPointerException; the result is cast unchecked to R.
     */
    override fun apply(t: T) = when (id) {
        0 -> !(t as Boolean)
        1 -> !(t as Boolean)
        2 -> !(t as Boolean)
        3 -> !(t as Boolean)
        4 -> !(t as Boolean)
        else -> throw NullPointerException()
    } as R

    /**
     * One shared instance per supported id, each typed Any to Any.
     */
    companion object {
        val instance0: BooleanNegationFunction<Any, Any> = BooleanNegationFunction(0)
        val instance1: BooleanNegationFunction<Any, Any> = BooleanNegationFunction(1)
        val instance2: BooleanNegationFunction<Any, Any> = BooleanNegationFunction(2)
        val instance3: BooleanNegationFunction<Any, Any> = BooleanNegationFunction(3)
        val instance4: BooleanNegationFunction<Any, Any> = BooleanNegationFunction(4)
    }
}
