/*
 * Maps an Optional to true when it holds an element; both selectors behave the same, and any other
 * selector throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.functions.Function

class OptionalPresenceMapper(
    val selector: Int
) : Function<Optional<*>, Boolean> {
    override fun apply(optional: Optional<*>) = when (selector) {
        0 -> optional.element() != null
        1 -> optional.element() != null
        else -> throw NullPointerException()
    }

    /**
     * Shared instances, one per valid selector.
     */
    companion object {
        val instance0 = OptionalPresenceMapper(0)
        val instance1 = OptionalPresenceMapper(1)
    }
}
