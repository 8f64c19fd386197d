/*
 * Pairs a SelriraResult event with an optional AstStatus and compares instances by value, so
 * equals, hashCode and toString all use just these two fields.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus

public class ActivationState(
    override val event: SelriraResult.Event,
    public val status: AstStatus? = null
) : SelriraResult(event) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivationState) return false
        if (event != other.event) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        // A null status adds 0, so the hash is then 31 times the event hash.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ActivationState(" +
            "event=$event," +
            " status=$status" +
            ")"
}
