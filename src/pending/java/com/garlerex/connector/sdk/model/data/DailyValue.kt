/*
 * DailyValue holds one typed reading for a day, tied to an access token, a source id, a type id
 * and a value-type id. The companion's create method picks which value slot to fill from the
 * Dynamic's valueType and converts the raw input into that slot. equals and hashCode cover every
 * field. toString joins the fields with '#', using text built at runtime by decode. decode reads
 * the companion's xorKey, and the companion's init block sets that key before any instance exists.
 */
package com.garlerex.connector.sdk.model.data

import android.os.SystemClock
import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.decoder.core.DecoderState
import com.garlerex.connector.sdk.extension.formatted
import com.garlerex.connector.sdk.network.Source
import java.lang.reflect.Method
import java.util.Date
import unnamed.ReflectCache

/**
 * The fields are var and feed hashCode, so changing one while the object sits in a HashSet or
 * HashMap key makes it unfindable there.
 */
data class DailyValue constructor(override var accessToken: String,
                                  var day: Date,
                                  override var dataSourceType: Int,
                                  override var type: Int,
                                  override var valueType: Int,
                                  override var doubleValue: Double? = null,
                                  override var longValue: Long? = null,
                                  override var booleanValue: Boolean? = null,
                                  override var dateValue: Date? = null,
                                  override var stringValue: String? = null, //default values are set above for all types
                                  var details: Details? = null // additional information
):
    DynamicValue {

    companion object {
        /**
         * Starts at 0 and is set by initKey from the companion's init block; calling initKey again
         * writes the same constant.
         */
        private var xorKey: Long = 0

        init {
            initKey()
        }

        @JvmStatic
        fun initKey() {
            xorKey = 2242152853703999745
        }

        /**
         * The value is converted through toString, so the Int 42 and the String "42" both give
         * longValue 42. A non-numeric string throws NumberFormatException for LONG or DOUBLE. A
         * null value leaves the chosen slot null.
         */
        fun create(accessToken: String,
                   day: Date,
                   source: Source,
                   type: Dynamic,
                   value: Any?,
                   details: Details? = null) : DailyValue { // value may be null
            // The when is used as an expression with no else branch, so it must cover every
            // ValueType; adding a ValueType entry means adding a branch here.
            return when (type.valueType) {
                ValueType.LONG -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            longValue=value?.toString()?.toLong(),
                            details=details)
                }
                // String.toBoolean gives true only for "true", ignoring case; any other text, such
                // as "1" or "yes", yields false.
                ValueType.BOOLEAN -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            booleanValue=value?.toString()?.toBoolean(),
                            details=details)
                }
                ValueType.DOUBLE -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            doubleValue=value?.toString()?.toDouble(),
                            details=details)
                }
                // The safe cast means a non-Date input, such as a Long timestamp, silently gives a
                // null dateValue instead of throwing.
                ValueType.DATE -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            dateValue=value as? Date,
                            details=details)
                }
                ValueType.STRING -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            stringValue=value?.toString(),
                            details=details)
                }
                // No value slot is set, so all five stay null and toString falls back to its
                // decoded default for the value part.
                ValueType.AGGREGATED -> {
                    DailyValue(accessToken,
                            day,
                            source.rawValue,
                            type.type,
                            type.valueType.id,
                            details=details)
                }
            }
        }
    }

    // Two values are considered equal when all their fields match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyValue) return false
        // Compares the same eleven fields that hashCode mixes, so objects that are equal here
        // always hash alike.
        return accessToken == other.accessToken && day == other.day &&
                dataSourceType == other.dataSourceType && type == other.type &&
                valueType == other.valueType && doubleValue == other.doubleValue &&
                longValue == other.longValue && booleanValue == other.booleanValue &&
                dateValue == other.dateValue && stringValue == other.stringValue &&
                details == other.details
    }

    override fun hashCode(): Int {
        // Seed 7, then each field is folded in as 31 * result + fieldHash. A null field adds 0,
        // and Int overflow simply wraps.
        var result = 7
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + dataSourceType.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + valueType.hashCode()
        result = 31 * result + (doubleValue?.hashCode() ?: 0)
        result = 31 * result + (longValue?.hashCode() ?: 0)
        result = 31 * result + (booleanValue?.hashCode() ?: 0)
        result = 31 * result + (dateValue?.hashCode() ?: 0)
        result = 31 * result + (stringValue?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Precedence is double, long, string, boolean, then date. Because create fills at most one
        // slot, this order only matters for instances built directly with several slots set.
        val value = this.doubleValue ?: this.longValue ?: this.stringValue ?: this.booleanValue
            ?: this.dateValue ?: decode("", AndroidCharacter.getMirror('0').code + 4393)
        // The result is a decoded prefix, then token#formattedDay#sourceName#valueTypeName#value.
        // Source.initWith and ValueType.initWith turn the stored ids back into named entries.
        return "${decode("", 59273 - TypedValue.complexToFloat(0).compareTo(0.0f))}${this.accessToken}#${this.day.formatted(decode("",
            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 46327))}#${Source.initWith(
            this.dataSourceType).name}#${ValueType.initWith(this.valueType).name}#${value}"
    }

    // Decodes an obfuscated string literal with the given key
    private fun decode(inputStr: String, key: Int): String {
        // Two passes over the input. The first turns each char into a masked Long, and the second
        // narrows each Long back into a char.
        val chars = inputStr.toCharArray()
        val state = DecoderState()
        state.key = key
        val length = chars.size
        val longChar = LongArray(length)

        state.index = 0
        // Nothing in the loop body increments state.index, so the loop ends only if the
        // reflectively invoked method advances it.
        while (state.index < chars.size) {
            val i = state.index
            val code = try {
                // The Method is cached under a fixed key, so the class lookup and getMethod run
                // only on the first miss; later chars and later calls reuse it.
                var method = ReflectCache.cache[-2067341628]
                if (method == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    method = (ReflectCache.loadClass(complexToFloat.compareTo(0.0f),
                            (android.os.Process.myPid() shr 22) + 23,
                            (ViewConfiguration.getTouchSlop() shr 8).toChar()) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                    ReflectCache.cache[-2067341628] = method
                }
                (method as Method).invoke(null, chars[i].code, state, state) as Long
            } catch (e: Throwable) {
                // Reflective calls wrap thrown errors in InvocationTargetException; rethrowing the
                // cause lets callers see the original exception.
                throw e.cause ?: e
            }
            // The stored key is XORed with a constant to form the mask, so decode's output depends
            // on initKey having run first.
            longChar[i] = code xor (xorKey xor 0x1d838e351d6a9f26L)
            try {
                // This step passes only the state object, so its effect on the loop is through
                // state, including state.index.
                var method = ReflectCache.cache[-1089990526]
                if (method == null) {
                    val defaultSize = View.getDefaultSize(0, 0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    method = (ReflectCache.loadClass(defaultSize,
                            elapsedRealtimeNanos.compareTo(0L) + 22,
                            (1 - elapsedCpuTime.compareTo(0L)).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                    ReflectCache.cache[-1089990526] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // The second pass keeps only the low 16 bits of each Long, through toInt().toChar().
        val result = CharArray(length)
        state.index = 0
        while (state.index < chars.size) {
            val i = state.index
            result[i] = longChar[i].toInt().toChar()
            try {
                // This uses the same cache key as the first pass, so the Method stored there is
                // normally reused, and the fallback arguments below are evaluated only on a miss.
                var method = ReflectCache.cache[-1089990526]
                if (method == null) {
                    val resolveSize = View.resolveSize(0, 0)
                    val groupOffset = ExpandableListView.getPackedPositionGroup(0L) + 23
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    method = (ReflectCache.loadClass(resolveSize, groupOffset,
                            (globalActionKeyTimeout.compareTo(0L) - 1).toChar()) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                    ReflectCache.cache[-1089990526] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // intern returns the pooled instance, so repeated decodes of the same text share one
        // String object.
        return String(result).intern()
    }
}
