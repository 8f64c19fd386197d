/*
 * Turns the ACTIVATION_END result into an ActivationResult. A null status becomes an
 * IllegalStateError, ordinals 0 and 3 become the two success values, and every other status is
 * thrown as the exception toException picks.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus
import io.reactivex.functions.Function
import timber.log.Timber

class SelriraManagerActivateResultMapper(private val manager: SelriraManager) :
    Function<ActivationState, SelriraManagerInterface.ActivationResult> {
    override fun apply(activationState: ActivationState): SelriraManagerInterface.ActivationResult {
        val status = activationState.status ?: throw SelriraErrorException.IllegalStateError(
            AstStatus.INVALID_STATE.name,
            message = "ActivationState.status was null"
        )
        Timber.d("Activation completed with status: $status")
        // Matches on the ordinals of the Selrira SDK's AstStatus values.
        return when (status.ordinal) {
            // Example: a status with ordinal 15 is thrown as ActivationCodeExpiredError, so
            // doOnSuccess never clears the activation flag for it.
            0 -> SelriraManagerInterface.ActivationResult.DEVICE_ACTIVATED
            3 -> SelriraManagerInterface.ActivationResult.APPLICATION_REGISTERED

            // All other cases should result in an exception.
            else -> throw manager.toException(status)
        }
    }
}
