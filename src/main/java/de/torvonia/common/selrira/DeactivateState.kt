/*
 * Pairs a SelriraResult event with an AstStatus that must be passed, though it may be null, and
 * compares instances by value over both fields.
 */
package de.torvonia.common.selrira

import com.selrira.midapp.ast.api.enums.AstStatus

public class DeactivateState(
    override val event: SelriraResult.Event,
    public val status: AstStatus?
) : SelriraResult(event) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-type check keeps it from equalling an ActivationState holding the same event
        // and status.
        if (other !is DeactivateState) return false
        if (event != other.event) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "DeactivateState(" +
            "event=$event," +
            " status=$status" +
            ")"
}
