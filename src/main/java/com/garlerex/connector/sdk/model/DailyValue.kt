/*
 * Models one per-day reading for a user from a given source. Exactly one typed value slot is
 * filled, chosen by the reading's value kind. The companion's create picks that slot from the
 * value type's ordinal and converts the raw input into it, but it stores the kind's id as
 * valueType. equals and hashCode cover all eleven constructor fields. toString joins the field
 * values with label fragments that decode rebuilds from slices of encodedChars.
 */
package com.garlerex.connector.sdk.model

import com.garlerex.connector.sdk.core.Source
import java.util.Date
import kotlin.NoWhenBranchMatchedException

/**
 * The value slots are var and take part in equals and hashCode, so changing one while the instance
 * is held in a hash-based set or used as a map key breaks lookup of it.
 */
class DailyValue(
    val userId: String,
    private val date: Date,
    val dataSourceType: Int,
    val type: Int,
    private val valueType: Int,
    var doubleValue: Double? = null,
    var longValue: Long? = null,
    var booleanValue: Boolean? = null,
    var dateValue: Date? = null,
    var stringValue: String? = null,
    var details: Details? = null
) : DynamicValue {
    /**
     * Returns the stored Date object itself, so mutating it also changes this instance's equality
     * and hash.
     */
    val day: Date get() = date


    /**
     * Reports the id that create took from the value type, not the ordinal it used to choose a
     * branch.
     */
    override fun getValueType(): Int = valueType

    /**
     * Only the double and long slots can be replaced; every other field, including the details
     * reference, carries over unchanged.
     */
    fun copy(doubleValue: Double? = this.doubleValue, longValue: Long? = this.longValue): DailyValue =
        DailyValue(userId, date, dataSourceType, type, valueType, doubleValue, longValue, booleanValue, dateValue, stringValue, details)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyValue) return false

        return userId == other.userId &&
                date == other.date &&
                dataSourceType == other.dataSourceType &&
                type == other.type &&
                valueType == other.valueType &&
                doubleValue == other.doubleValue &&
                longValue == other.longValue &&
                booleanValue == other.booleanValue &&
                dateValue == other.dateValue &&
                stringValue == other.stringValue &&
                details == other.details
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + date.hashCode()
        // Int fields are added directly, while each nullable field adds 0 when null, matching the
        // null-safe comparisons in equals.
        result = 31 * result + dataSourceType
        result = 31 * result + type
        result = 31 * result + valueType
        result = 31 * result + (doubleValue?.hashCode() ?: 0)
        result = 31 * result + (longValue?.hashCode() ?: 0)
        result = 31 * result + (booleanValue?.hashCode() ?: 0)
        result = 31 * result + (dateValue?.hashCode() ?: 0)
        result = 31 * result + (stringValue?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    /**
     * The fragment slices are contiguous: each offset is the previous offset plus its length, from
     * 16+18=34 up to 153+1=154, so resizing one fragment shifts every later one.
     */
    override fun toString(): String = decode(18, 16, '\u0000').intern() + userId +
            decode(6, 34, '\u5be9').intern() + date +
            decode(17, 40, '\u4dab').intern() + dataSourceType +
            decode(7, 57, '\u0000').intern() + type +
            decode(12, 64, '\u0653').intern() + valueType +
            decode(14, 76, '\u292e').intern() + doubleValue +
            decode(12, 90, '\ua35a').intern() + longValue +
            decode(15, 102, '\u1c87').intern() + booleanValue +
            decode(12, 117, '\ub0b6').intern() + dateValue +
            decode(14, 129, '\udc9b').intern() + stringValue +
            decode(10, 143, '\u0000').intern() + details +
            decode(1, 153, '\ubcb3').intern()

    companion object {
        private val encodedChars = charArrayOf()
        // It is multiplied by each character's index, so the mask differs per position, and only
        // the low 16 bits survive the toInt().toChar() narrowing.
        private const val STRING_KEY = 183210426666208322L

        // Rebuilds a string from a slice of encodedChars, xored with its position and the given key
        private fun decode(length: Int, offset: Int, key: Char): String {
            // Reads encodedChars[offset] through encodedChars[offset + length - 1] with no bounds
            // check of its own, so a slice past the array's end throws.
            val chars = CharArray(length)
            for (i in 0 until length) {
                // At index 0 the product is zero, so the first character is xored with the key
                // char alone.
                chars[i] = (encodedChars[offset + i].code.toLong() xor (i * STRING_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }

        // A null value leaves the chosen slot null in every branch, and kind 0 ignores value
        // entirely.
        fun create(
            userId: String,
            date: Date,
            source: Source,
            dynamic: Dynamic,
            value: Any?,
            details: Details? = null
        ): DailyValue {
            // Value kinds by ordinal: 0 carries no value, then double, long, boolean, date and string
            return when (dynamic.valueType.ordinal) {
                0 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        details = details
                    )
                // The value is parsed from its text form, so text that is not a number throws
                // NumberFormatException.
                1 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        doubleValue = value?.toString()?.toDouble(),
                        details = details
                    )
                // Only whole-number text parses: "3.5", or text outside the Long range, throws
                // NumberFormatException.
                2 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        longValue = value?.toString()?.toLong(),
                        details = details
                    )
                // toBoolean gives true only for "true" in any letter case, and any other text
                // becomes false rather than failing.
                3 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        booleanValue = value?.toString()?.toBoolean(),
                        details = details
                    )
                // This is a safe cast, so a value that is not already a Date is stored as null
                // instead of being converted.
                4 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        dateValue = (value as? Date),
                        details = details
                    )
                // Any non-null value is kept as its toString text.
                5 ->
                    DailyValue(
                        userId = userId,
                        date = date,
                        dataSourceType = source.rawValue,
                        type = dynamic.type,
                        valueType = dynamic.valueType.id,
                        stringValue = value?.toString(),
                        details = details
                    )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
