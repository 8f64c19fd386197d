/*
 * Turns the DEACTIVATE_END result into a Completable. OK completes, any other status errors with
 * toException's exception, and a null status errors with IllegalStateError.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus
import io.reactivex.Completable
import io.reactivex.functions.Function

class SelriraManagerDeactivateResultMapper(private val manager: SelriraManager) :
    Function<DeactivateState, Completable> {
    override fun apply(deactivateState: DeactivateState) =
        deactivateState.status
            ?.let {
                when (it) {
                    // Compares the enum value itself rather than its ordinal, unlike the
                    // activation mapper.
                    AstStatus.OK -> Completable.complete()
                    // All other cases should result in an exception.
                    else -> Completable.error(manager.toException(it))
                }
            }
            ?: Completable.error(
                SelriraErrorException.IllegalStateError(
                    AstStatus.INVALID_STATE.name,
                    message = "DeactivateState.status was null"
                )
            )
}
