/*
 * Combines three Booleans by id: ids 0 and 2 need all three to be true, while for id 1 the input
 * (true, false, false) still gives true.
 */
package unnamed

import io.reactivex.functions.Function3

class BooleanAndFunction3(private val id: Int) : Function3<Boolean, Boolean, Boolean, Boolean> {

    override fun apply(bool1: Boolean, bool2: Boolean, bool3: Boolean): Boolean {
        return when (id) {
            0, 2 -> bool1 && bool2 && bool3
            // bool3 only counts while bool2 holds
            1 -> if (bool2) bool1 && bool3 else bool1
            else -> throw NullPointerException()
        }
    }
}
