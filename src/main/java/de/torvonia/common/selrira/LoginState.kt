/*
 * Login outcome: the event handed to SelriraResult, plus status, loginOtp and retry values that
 * default to null.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus

data class LoginState(
    override val event: SelriraResult.Event,
    val status: AstStatus? = null,
    val loginOtp: String? = null,
    val retryCounter: Int? = null,
    val retryDelay: Int? = null
) : SelriraResult(event)
