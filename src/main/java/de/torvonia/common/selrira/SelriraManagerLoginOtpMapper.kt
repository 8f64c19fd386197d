/*
 * Extracts the login OTP from a LOGIN_END result. An OK status with an OTP returns it, and OK
 * without an OTP or a null status throws IllegalStateError. Any other status throws toException's
 * exception.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus
import io.reactivex.functions.Function

class SelriraManagerLoginOtpMapper(private val manager: SelriraManager) : Function<LoginState, String> {
    override fun apply(loginState: LoginState) =
        loginState.status?.let {
            when (it) {
                // Errors are thrown, not returned, so map turns them into the Single's error.
                AstStatus.OK -> loginState.loginOtp ?: throw SelriraErrorException.IllegalStateError(
                    AstStatus.INVALID_STATE.name,
                    message = "Login OTP was null!"
                )
                // All other cases should result in an exception.
                else -> throw manager.toException(it)
            }
        } ?: throw SelriraErrorException.IllegalStateError(
            AstStatus.INVALID_STATE.name,
            message = "LoginState.status was null"
        )
}
