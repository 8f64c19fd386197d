package unnamed

import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.functions.Function

/**
 * Returns `true` if the passed promptScreenOptional is not [Optional.None].
 */
internal class OptionalPresentPredicate(private val variant: Int) : Function<Optional<*>, Boolean> {
    override fun apply(promptScreenOptional: Optional<*>): Boolean {
        // all four variants check the same way
        if (variant !in 0..3) {
            throw NullPointerException()
        }
        // Any value other than Optional.None yields true. The variant does not change the result.
        return promptScreenOptional != Optional.None
    }
}
