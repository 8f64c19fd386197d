/*
 * Returns BundleUpdateResult.Ok from call for both shared instances, id 0 and id 1. Any other id
 * throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.customization.utils.BundleUpdateResult

import java.util.concurrent.Callable

/**
 * Holds no state besides id, so the two INSTANCE fields can be handed out to every caller.
 */
class BundleUpdateResultCallable(
    val id: Int,
) : Callable<Any> {
    override fun call(): Any =
        when (id) {
            0 -> BundleUpdateResult.Ok
            1 -> BundleUpdateResult.Ok
            else -> throw NullPointerException()
        }

    companion object {
        @JvmField
        val INSTANCE: BundleUpdateResultCallable = BundleUpdateResultCallable(0)

        @JvmField
        val INSTANCE1: BundleUpdateResultCallable = BundleUpdateResultCallable(1)
    }
}
