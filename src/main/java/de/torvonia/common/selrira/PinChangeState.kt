/*
 * PIN change outcome: the event handed to SelriraResult, plus optional status and retryCounter,
 * both null by default.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus

data class PinChangeState(
    override val event: SelriraResult.Event,
    val status: AstStatus? = null,
    val retryCounter: Int? = null
) : SelriraResult(event)
