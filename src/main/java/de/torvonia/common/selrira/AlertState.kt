/*
 * Carries a SelriraResult event with the subsystem and error code of an alert, comparing instances
 * by value over all three fields.
 */
package de.torvonia.common.selrira

public class AlertState(
    override val event: SelriraResult.Event,
    public val subSystem: Int,
    public val errorCode: Int
) : SelriraResult(event) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertState) return false
        if (event != other.event) return false
        if (subSystem != other.subSystem) return false
        if (errorCode != other.errorCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = event.hashCode()
        // Ints fold in as they are: event hash h, subSystem 3 and errorCode 14 give (31*h + 3)*31
        // + 14, with Int overflow wrapping.
        result = 31 * result + subSystem
        result = 31 * result + errorCode
        return result
    }

    override fun toString(): String = "AlertState(" +
            "event=$event," +
            " subSystem=$subSystem," +
            " errorCode=$errorCode" +
            ")"
}
