/*
 * Turns any failure of the activation check into a Start action instead of an error, so the stream
 * still emits an action and never errors.
 */
package de.torvonia.ma.abp.selrira

import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason

import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

internal object ErrorToStartAction : Function<Throwable, Single<SelriraAction>> {

    /**
     * Error event ids 0 and 4030 are treated as a missing permission;
     * any other failure means the previous device activation was lost.
     */
    override fun apply(error: Throwable): Single<SelriraAction> {

        // Only the cause is inspected. An IllegalStateError that arrives as the error itself,
        // rather than as the cause the way LibraryErrorMapper's wrappers carry it, falls to
        // NOT_ACTIVATED.
        val cause = error.cause
        val reason = if (cause is SelriraErrorException.IllegalStateError) {
            when (cause.errorEventId) {
                0, 4030 -> SelriraStartReason.PERMISSION_MISSING
                else -> {
                    Timber.wtf(error, "previous device activation was lost")
                    SelriraStartReason.NOT_ACTIVATED
                }
            }
        } else {
            Timber.wtf(error, "previous device activation was lost")
            SelriraStartReason.NOT_ACTIVATED
        }

        // Both branches end here, so the result is always Start.
        return Single.just(SelriraAction.Start(reason))

    }

}
