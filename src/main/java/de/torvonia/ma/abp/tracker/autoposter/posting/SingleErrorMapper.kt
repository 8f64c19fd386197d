/*
 * Turns any Throwable into a Single that fails with that same throwable, letting a flatMap
 * re-raise a value as an error.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import io.reactivex.Single
import io.reactivex.functions.Function

object SingleErrorMapper : Function<Throwable, Single<Throwable>> {
    override fun apply(errorException: Throwable) = Single.error<Throwable>(errorException)
}
