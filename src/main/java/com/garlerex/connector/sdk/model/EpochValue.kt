/*
 * Holds one timestamped reading for a user: a start date, an optional end date, integer codes for
 * data source, type and value type, and at most one typed payload. The companion's create chooses
 * which payload slot to fill from the value type's ordinal, converting the raw value through its
 * string form. toString joins the fields into a '#'-separated text, and equals and hashCode cover
 * every field. details is the only field that can change after construction.
 */
package com.garlerex.connector.sdk.model

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.formatted
import java.util.Date

/**
 * The source and value type are kept as raw integer codes, and every payload slot defaults to
 * null, so a value built directly may fill several slots or none.
 */
class EpochValue constructor(
    private val userId: String,
    private val cdsKey: Date,
    private val unitDate: Date?,
    private val dataSourceType: Int,
    private val type: Int,
    private val valueType: Int,
    private val doubleValue: Double? = null,
    private val longValue: Long? = null,
    private val booleanValue: Boolean? = null,
    private val dateValue: Date? = null,
    private val stringValue: String? = null,
    private var details: Details? = null
    ):DynamicValue {

    fun getUserId(): String { return this.userId }
    fun getType(): Int { return this.type }
    fun getDoubleValue(): Double? { return this.doubleValue }
    fun getLongValue(): Long? { return this.longValue }
    fun getBooleanValue(): Boolean? { return this.booleanValue }
    fun getDateValue(): Date? { return this.dateValue }
    fun getStringValue(): String? { return this.stringValue }
    fun getDataSourceType(): Int { return this.dataSourceType }
    /**
     * The start date is held in cdsKey and the end date in unitDate; toString, equals and hashCode
     * read these fields directly rather than through the getters.
     */
    fun getStartDate(): Date { return this.cdsKey }
    fun getEndDate(): Date? { return this.unitDate }
    fun getDetails(): Details? { return this.details }
    /**
     * details takes part in equals and hashCode, so changing it while the object sits in a
     * hash-based collection changes where it belongs.
     */
    fun setDetails(details: Details?) { this.details = details }

    override fun toString(): String {
        // The first non-null payload wins, in the order double, long, string, boolean, date. When
        // none is set, as after create with ordinal 0, a decoded fallback text is used.
        val value = getDoubleValue() ?: getLongValue() ?: getStringValue() ?: getBooleanValue() ?: getDateValue() ?: decode(0, 0, 525718708, -1015883619, -106).intern()
        // Only six data source codes map to a Source. Any other code makes toString throw, even
        // for a value that create built from another Source.
        val source: Source = when (getDataSourceType()) {
            9 -> Source.GARLEREX_CONNECTOR
            6 -> Source.SAMSUNG
            35 -> Source.BBRAUN
            23 -> Source.ISENS
            36 -> Source.ROCHE_ACCUCHEK
            40 -> Source.GFIT_NATIVE
            else -> {
                // The error message is stored encoded and decoded two characters at a time
                val encoded = "".toCharArray()
                val decoded = CharArray(encoded.size)
                val pair = CharArray(2)
                var index = 0
                while (index < encoded.size) {
                    pair[0] = encoded[index]
                    pair[1] = encoded[index + 1]
                    // The pair is read back after this call, so the decoded characters are
                    // whatever the call leaves in that array.
                    HiddenStrings.getDecryptionKey(pair, '\uba07', '\u47f2', '\u172a', '\u313f')
                    decoded[index] = pair[0]
                    decoded[index + 1] = pair[1]
                    index += 2
                }
                // The first decoded character gives the message length and the text starts at
                // index 1. For example, a code of 5 takes decoded[1] through decoded[5].
                throw Exception(String(decoded, 1, decoded[0].code).intern())
            }
        }

        // The layout is userId#start#end#source#valueType#value. A null end date appears as the
        // text null, because the safe call yields null inside the template.
        return "${this.getUserId()}#${this.cdsKey.formatted(decode(0, 0, 525718711, -1015883597, -93).intern())}#${this.unitDate?.formatted(decode(0, 0, 525718727, -1015883629, -93).intern())}#${source.name}#${(ValueType.initWith(this.getValueType())).name}#$value"
    }

    override fun getValueType(): Int {
        return this.valueType
    }

    /**
     * Fields are compared in declaration order, and the check stops at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EpochValue) {
            return false
        }
        if (this.getUserId() != other.getUserId()) {
            return false
        }
        if (this.cdsKey != other.cdsKey) {
            return false
        }
        if (this.unitDate != other.unitDate) {
            return false
        }
        if (this.getDataSourceType() != other.getDataSourceType()) {
            return false
        }
        if (this.getType() != other.getType()) {
            return false
        }
        if (this.getValueType() != other.getValueType()) {
            return false
        }
        if (this.getDoubleValue() != other.getDoubleValue()) {
            return false
        }
        if (this.getLongValue() != other.getLongValue()) {
            return false
        }
        if (this.getBooleanValue() != other.getBooleanValue()) {
            return false
        }
        if (this.getDateValue() != other.getDateValue()) {
            return false
        }
        if (this.getStringValue() != other.getStringValue()) {
            return false
        }
        if (this.details != other.details) {
            return false
        }
        return true
    }

    /**
     * Each field is folded in with the multiplier 31 and a null counts as 0. This uses the same
     * fields as equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result: Int = this.getUserId().hashCode()
        result = 31 * result + this.cdsKey.hashCode()
        result = 31 * result + (this.unitDate?.hashCode() ?: 0)
        result = 31 * result + this.getDataSourceType()
        result = 31 * result + this.getType()
        result = 31 * result + this.getValueType()
        result = 31 * result + (this.getDoubleValue()?.hashCode() ?: 0)
        result = 31 * result + (this.getLongValue()?.hashCode() ?: 0)
        result = 31 * result + (this.getBooleanValue()?.hashCode() ?: 0)
        result = 31 * result + (this.getDateValue()?.hashCode() ?: 0)
        result = 31 * result + (this.getStringValue()?.hashCode() ?: 0)
        return 31 * result + (this.details?.hashCode() ?: 0)
    }

    companion object{
        /**
         * decode adds dataOffset to the start index, lengthOffset to the length and charOffset to
         * the first character. These offsets and the byte table are shared by every call.
         */
        private var dataOffset = -525718708
        private var lengthOffset = 110
        private var encodedBytes = byteArrayOf()
        private var charOffset = 1015883697

        // Rebuilds an encoded string from the byte table, walking it backwards from the start offset
        private fun decode(mix: Short, mask: Byte, start: Int, firstChar: Int, length: Int): String {
            val builder = StringBuilder()
            // A combined count of -1 is a sentinel meaning the length is stored in the table byte
            // at the start position.
            var count = length + lengthOffset
            val lengthFromTable = count == -1
            if (lengthFromTable) {
                count = (encodedBytes[dataOffset + start] + lengthOffset).toByte().toInt()
            }
            if (count > 0) {
                // Reading starts at the far end of the encoded run and moves toward the start. The
                // extra 1 steps over the length byte when the length came from the table.
                var index = start + count - 2 + dataOffset + (if (lengthFromTable) 1 else 0)
                var c = (firstChar + charOffset).toChar()
                builder.append(c)
                repeat(count - 1) {
                    // Each character is the previous one plus a delta byte adjusted by mix and
                    // mask, so an error in one byte shifts every character after it.
                    c = (c.code + ((encodedBytes[index] + mix).toByte().toInt() xor mask.toInt())).toChar()
                    index--
                    builder.append(c)
                }
            }
            return builder.toString()
        }

        /**
         * Payloads are converted through toString, so a null value leaves the chosen slot null.
         */
        fun create(
            userId: String,
            cdsKey: Date,
            unitDate: Date?,
            dataSource: Source,
            dynamic: Dynamic,
            value: Any?,
            details: Details? = null
        ): EpochValue {
            // Ordinal 0 stores no payload. Ordinals 1 to 5 fill the double, long, boolean, date
            // and string slots, and any other ordinal throws NoWhenBranchMatchedException.
            return when (dynamic.valueType.ordinal) {
                0 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    details = details
                )
                // The value 3 becomes 3.0, while a non-numeric text such as abc throws
                // NumberFormatException.
                1 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    doubleValue = value?.toString()?.toDouble(),
                    details = details
                )
                // A decimal text such as 2.5 throws NumberFormatException here instead of being
                // truncated.
                2 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    longValue = value?.toString()?.toLong(),
                    details = details
                )
                // A safe cast is used, so a value that is not a Date is stored as null rather than
                // failing.
                4 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    dateValue = value as? Date,
                    details = details
                )
                5 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    stringValue = value?.toString(),
                    details = details
                )
                // toBoolean gives true only for the text true in any letter case; every other
                // non-null value becomes false.
                3 -> EpochValue(
                    userId = userId,
                    cdsKey = cdsKey,
                    unitDate = unitDate,
                    dataSourceType = dataSource.rawValue,
                    type = dynamic.type,
                    valueType = dynamic.valueType.id,
                    booleanValue = value?.toString()?.toBoolean(),
                    details = details
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
