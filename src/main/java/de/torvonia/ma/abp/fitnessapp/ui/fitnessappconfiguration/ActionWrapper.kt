package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import io.reactivex.functions.Action

/**
 * Adapts a Kotlin function to an RxJava [Action].
 */
class ActionWrapper<T: Any>(val function: () -> T?) : Action {

    /**
     * A null result throws NullPointerException; a non-null result is discarded.
     */
    @Throws(Exception::class)
    override fun run() {
        // the function's result must not be null
        function.invoke()!!
    }
}
